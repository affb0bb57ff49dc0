/*
 * Koin definition that builds a ThumbnailPreviewViewModel from the scope's GuideRepository and
 * FrameRenderer, resolved in that order; the definition parameters are never read.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import app.feature.guide.preview.thumbnail.ThumbnailPreviewViewModel
import app.guide.preview2.FrameRenderer
import app.guide.repository.GuideRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

object ThumbnailPreviewViewModelFactory : Lambda<Any>(2), Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        val guideRepository = scope.get<GuideRepository>()
        // If no FrameRenderer definition exists, this throws after the repository lookup and no
        // view model is built.
        val frameRenderer = scope.get<FrameRenderer>()
        return ThumbnailPreviewViewModel(guideRepository, frameRenderer)
    }
}
