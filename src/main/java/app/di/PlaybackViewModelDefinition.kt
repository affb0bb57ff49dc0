/*
 * Returns a new PlaybackViewModel with no constructor arguments; the scope and the definition
 * parameters are not used.
 */
package app.di

import app.playback.PlaybackViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PlaybackViewModelDefinition : Function2<Scope, DefinitionParameters, PlaybackViewModel> {

    override operator fun invoke(
        `$this$viewModel`: Scope,
        it: DefinitionParameters
    ): PlaybackViewModel {
        return PlaybackViewModel()
    }
}
