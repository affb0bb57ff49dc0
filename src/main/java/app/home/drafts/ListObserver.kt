/*
 * Observer that maps each emitted draft list through toItems and posts the resulting cards to the
 * view model's drafts.
 */
package app.home.drafts

import androidx.lifecycle.Observer
import app.selredex.entity.SelreDexWithRelations

class ListObserver(private val viewModel: DraftsSectionViewModel) : Observer<List<SelreDexWithRelations>> {
    override fun onChanged(value: List<SelreDexWithRelations>) {
        viewModel.drafts.postValue(
            DraftsSectionViewModel.toItems(
                viewModel,
                value
            )
        )
    }
}
