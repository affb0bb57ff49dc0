/*
 * Creates SplitViewModel with a video thumbnail extractor resolved from the scope by the
 * constructor's parameter type.
 */
package app.di

import app.editor.splittimeline.SplitViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SplitViewModelDefinition : Function2<Scope, DefinitionParameters, SplitViewModel> {

    override operator fun invoke(`$this$viewModel`: Scope, it: DefinitionParameters) =
        SplitViewModel(
            videoThumbnailExtractor = `$this$viewModel`.get()
        )
}
