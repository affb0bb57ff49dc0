package app.di

import app.feature.guide.preview.thumbnail.ImageThumbnailViewModel
import app.guide.data.GuideImageSource
import app.guide.repository.GuideRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

/**
 * Builds an ImageThumbnailViewModel from the scope's GuideRepository and GuideImageSource. Nothing
 * is taken from the parameters.
 */
object ExerciseListFactory : Lambda<Any>(2), Function2<Scope, s3.d.b.j.a, Any> {
    override fun invoke(scope: Scope, params: s3.d.b.j.a): Any {
        val guideRepository = scope.get<GuideRepository>()
        val imageSource = scope.get<GuideImageSource>()
        return ImageThumbnailViewModel(guideRepository, imageSource)
    }
}
