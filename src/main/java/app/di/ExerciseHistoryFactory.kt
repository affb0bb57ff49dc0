package app.di

import app.feature.guide.preview.thumbnail.EmbedPreviewViewModel
import app.guide.repository.GuideRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

/**
 * Builds EmbedPreviewViewModel. GuideRepository is the only dependency it resolves.
 */
object ExerciseHistoryFactory : Lambda<Any>(2), Function2<Scope, s3.d.b.j.a, Any> {
    override fun invoke(scope: Scope, params: s3.d.b.j.a): Any {
        val guideRepository = scope.get<GuideRepository>()
        return EmbedPreviewViewModel(guideRepository)
    }
}
