package app.di

import app.feature.guide.preview.thumbnail.SharePreviewViewModel

/**
 * SharePreviewViewModel needs only guideRepository, resolved through get() on every run.
 */
val TrackerDefinition: Definition<SharePreviewViewModel> = {
    SharePreviewViewModel(
        guideRepository = get()
    )
}
