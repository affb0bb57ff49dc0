/*
 * Builds a DraftsSectionViewModel from six scope lookups, resolved by the constructor's parameter
 * types: the guide, pelsaRex and item repositories, the media processor, the local store and the
 * file manager.
 */
package app.di

import app.home.drafts.DraftsSectionViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SyncManagerDefinition :
    Function2<Scope, DefinitionParameters, DraftsSectionViewModel> {

    override operator fun invoke(`$this$viewModel`: Scope, it: DefinitionParameters) =
        DraftsSectionViewModel(
            guideRepository = `$this$viewModel`.get(),
            pelsaRexRepository = `$this$viewModel`.get(),
            itemRepository = `$this$viewModel`.get(),
            mediaProcessor = `$this$viewModel`.get(),
            localStore = `$this$viewModel`.get(),
            fileManager = `$this$viewModel`.get()
        )
}
