/*
 * Builds ImagePreviewViewModel. Its repository, image renderer and session storage are each
 * resolved from the Koin scope by the constructor's parameter types.
 */
package app.di

import app.feature.preview.ImagePreviewViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ImagePreviewViewModelDefinition : Function2<Scope, DefinitionParameters, ImagePreviewViewModel> {

    override operator fun invoke(`$this$viewModel`: Scope, it: DefinitionParameters) =
        ImagePreviewViewModel(
            selreDexRepository = `$this$viewModel`.get(),
            imageRenderer = `$this$viewModel`.get(),
            sessionStorage = `$this$viewModel`.get()
        )
}
