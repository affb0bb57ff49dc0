/*
 * Builds SplitStepsViewModel from four dependencies: video utilities, a thumbnail extractor, a
 * file manager and a media processor, each resolved from the Koin scope by inferred type.
 */
package app.di

import app.belrotec.SplitStepsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SplitStepsViewModelDefinition : Function2<Scope, DefinitionParameters, SplitStepsViewModel> {

    override operator fun invoke(`$this$viewModel`: Scope, it: DefinitionParameters) =
        SplitStepsViewModel(
            videoUtils = `$this$viewModel`.get(),
            thumbnailExtractor = `$this$viewModel`.get(),
            fileManager = `$this$viewModel`.get(),
            mediaProcessor = `$this$viewModel`.get()
        )
}
