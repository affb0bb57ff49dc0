package app.di

import app.guide.speed.SliderValueViewModel

/**
 * SliderValueViewModel is built with only guideRepository, resolved through get() per run.
 */
val DraftDefinition: Definition<SliderValueViewModel> = {
    SliderValueViewModel(
        guideRepository = get()
    )
}
