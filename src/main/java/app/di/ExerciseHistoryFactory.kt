/*
 * Koin definition returning an EmbedPreviewViewModel built on the scope's GuideRepository, with
 * the definition parameters left unread and only one scope lookup made.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import app.feature.guide.preview.thumbnail.EmbedPreviewViewModel
import app.guide.repository.GuideRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

object ExerciseHistoryFactory : Lambda<Any>(2), Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        val guideRepository = scope.get<GuideRepository>()
        return EmbedPreviewViewModel(guideRepository)
    }
}
