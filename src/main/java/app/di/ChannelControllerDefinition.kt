package app.di

import app.guide.preview.GuidePreviewViewModel

/**
 * Ten named arguments, each resolved by get(); their order here need not match the constructor.
 */
val ChannelControllerDefinition: Definition<GuidePreviewViewModel> = {
    GuidePreviewViewModel(
        guideRepository = get(),
            feedPositionSource = get(),
            fileManager = get(),
            appPrefs = get(),
            metricsReporter = get(),
            ratePromptPolicy = get(),
            mediaPreloader = get(),
            gson = get(),
            networkChecker = get(),
            linkChecker = get()
    )
}
