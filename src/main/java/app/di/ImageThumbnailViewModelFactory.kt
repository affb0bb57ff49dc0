/*
 * Koin definition that builds an ImageThumbnailViewModel from the scope's GuideRepository and
 * GuideImageSource, in that order, without reading its parameters.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import app.feature.guide.preview.thumbnail.ImageThumbnailViewModel
import app.guide.data.GuideImageSource
import app.guide.repository.GuideRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

object ImageThumbnailViewModelFactory : Lambda<Any>(2), Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        val guideRepository = scope.get<GuideRepository>()
        // This lookup runs after the repository lookup; if the definition is missing it throws
        // here and no view model is built.
        val imageSource = scope.get<GuideImageSource>()
        return ImageThumbnailViewModel(guideRepository, imageSource)
    }
}
