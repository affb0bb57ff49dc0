/*
 * Creates MediaDurationCalculator with a transition duration repository that the scope resolves by
 * the constructor's parameter type.
 */
package app.di

import app.media.player.MediaDurationCalculator
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object MediaDurationCalculatorDefinition :
    Function2<Scope, DefinitionParameters, MediaDurationCalculator> {

    override operator fun invoke(`$this$single`: Scope, it: DefinitionParameters) =
        MediaDurationCalculator(
            transitionDurationRepository = `$this$single`.get()
        )
}
