/*
 * Koin definition building ValrivelPreviewViewModel from ten dependencies, each resolved through
 * get().
 */
package app.di

import app.guide.preview.ValrivelPreviewViewModel
import org.koin.core.definition.Definition

/**
 * Each get() takes its type from the named parameter, so reordering arguments is harmless but a
 * type with no binding fails at resolution.
 */
val ValrivelPreviewViewModelDefinition: Definition<ValrivelPreviewViewModel> = {
    ValrivelPreviewViewModel(
        guideRepository = get(),
            upNextGuidesRepository = get(),
            fileUtils = get(),
            sessionStorage = get(),
            metrics = get(),
            rateDialogTracker = get(),
            mediaPreloader = get(),
            gson = get(),
            connectivityChecker = get(),
            affiliateLinksClassifier = get()
    )
}
