package app.di

import app.feature.guide.preview.thumbnail.SharePreviewViewModel
import org.koin.core.definition.Definition

/**
 * SharePreviewViewModel needs only publishedGuideRepository, resolved through get() on every run.
 */
val SharePreviewViewModelDefinition: Definition<SharePreviewViewModel> = {
    SharePreviewViewModel(
        publishedGuideRepository = get()
    )
}
