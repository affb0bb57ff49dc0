/*
 * On click, opens the filter editor for the current card's media: with exactly one item it edits
 * that item directly, otherwise it first shows a media picker and edits the picked entity.
 */
package app.editor.advanced

import android.view.View
import app.guide.create2.GuideCreateViewModel
import app.util.isSingle

class FilterClickListener(val fragment: AdvancedModeFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        (fragment.viewModel as GuideCreateViewModel).getCards(
            fragment.cardType,
            fragment.currentCardId
        )?.apply {

            if (size == 1) {
                // Nothing opens if the single item cannot be converted to media info.
                fragment.viewModel.toMediaInfo(first())?.apply {
                    fragment.openFilterEditor(first().id, false, false)
                }
            } else {
                val single =
                    (fragment.viewModel as GuideCreateViewModel).isSingleMediaType(this)
                // Falls back to row id 0 when the current card or its relations cannot be found.
                val fragmentRowId =
                    fragment.viewModel.getCardWithRelations(
                        fragment.currentCardId
                    )
                        ?.card?.rowId ?: 0L
                fragment.openMediaPicker(fragmentRowId, allowEditAll = single) {entity, entities->
                    fragment.viewModel.toMediaInfo(entity)?.apply {
                        fragment.openFilterEditor(entity.id, false, entities.isSingle())
                    }
                }
            }
        }
    }
}
