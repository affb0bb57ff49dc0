/*
 * Builds PublishProgressViewModel with one dependency, a media processor, resolved from the Koin
 * scope by the constructor's parameter type.
 */
package app.di

import app.ui.progress.PublishProgressViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PublishProgressViewModelDefinition :
    Function2<Scope, DefinitionParameters, PublishProgressViewModel> {

    override operator fun invoke(`$this$viewModel`: Scope, it: DefinitionParameters)
        : PublishProgressViewModel = PublishProgressViewModel(
        mediaProcessor = `$this$viewModel`.get()
    )
}
