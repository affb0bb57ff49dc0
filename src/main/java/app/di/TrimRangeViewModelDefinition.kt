/*
 * Creates TrimRangeViewModel with a thumbnail extractor resolved from the Koin scope by the
 * inferred constructor type.
 */
package app.di

import app.effect.boomerang.TrimRangeViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object TrimRangeViewModelDefinition :
    Function2<Scope, DefinitionParameters, TrimRangeViewModel> {

    override operator fun invoke(`$this$viewModel`: Scope, it: DefinitionParameters) =
        TrimRangeViewModel(
            thumbnailExtractor = `$this$viewModel`.get()
        )
}
