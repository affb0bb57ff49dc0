/*
 * A tap on the add card fires the view model's add card event. A selection change rewrites the
 * count label, then renumbers the items and saves their order.
 */
package app.combine

import app.selredex.entity.LocalMediaEntity
import com.valrivel.android.R

class MediaSelectionListener(private val fragment: CombineMediaFragment) :
    CombineMediaAdapter.Listener {
    override fun onAddRequested() {
        fragment.viewModel.addCardEvent.value = Unit
    }

    override fun onItemChanged(selectedMedia: LocalMediaEntity, count: Int) {
        fragment.requireBinding().mediaSelectedInfo.setText(
            fragment.resources.getQuantityString(R.plurals.clips_selected, count, count)
        )
        fragment.viewModel.updateOrder(fragment.mediaAdapter.updatePositions())
    }

}
