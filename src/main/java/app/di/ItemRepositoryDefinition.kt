/*
 * Builds a PublishedSectionViewModel, not a repository, giving it an item repository and Gson,
 * both resolved from the Koin scope by type.
 */
package app.di

import app.home.published.PublishedSectionViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ItemRepositoryDefinition :
    Function2<Scope, DefinitionParameters, PublishedSectionViewModel> {

    override operator fun invoke(`$this$viewModel`: Scope, it: DefinitionParameters) =
        PublishedSectionViewModel(
            itemRepository = `$this$viewModel`.get(),
            gson = `$this$viewModel`.get()
        )
}
