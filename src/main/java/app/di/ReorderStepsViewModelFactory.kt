/*
 * Koin definition that builds a ReorderStepsViewModel from the scope's GuideRepository and
 * MediaProcessor, resolved in constructor order, with the definition parameters left unread.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import app.guide.cards.ReorderStepsViewModel
import app.guide.repository.GuideRepository
import app.media.processing.MediaProcessor
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

object ReorderStepsViewModelFactory : Lambda<Any>(2), Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        val guideRepository = scope.get<GuideRepository>()
        // If the MediaProcessor definition is missing, this throws after the repository lookup has
        // already run.
        val mediaProcessor = scope.get<MediaProcessor>()
        return ReorderStepsViewModel(guideRepository, mediaProcessor)
    }
}
