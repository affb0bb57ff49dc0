/*
 * Builds PreviewViewModel from four scope lookups: the repository, the transition duration
 * repository, the renderable media mapper and the file manager, each resolved by inferred type.
 */
package app.di

import app.guide.preview3.PreviewViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PreviewViewModelDefinition :
    Function2<Scope, DefinitionParameters, PreviewViewModel> {

    override operator fun invoke(`$this$viewModel`: Scope, it: DefinitionParameters) =
        PreviewViewModel(
            selreDexRepository = `$this$viewModel`.get(),
            transitionDurationRepository = `$this$viewModel`.get(),
            renderableMediaMapper = `$this$viewModel`.get(),
            fileManager = `$this$viewModel`.get()
        )
}
