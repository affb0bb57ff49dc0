package app.editor.advanced

import android.view.View
import app.guide.model2.MultipleMediaConfig
import app.guide.model.MediaType

/**
 * Click listener that opens the media editor for the current card. When the card holds several
 * media items, the user picks a video first.
 */
class MediaPlayClickListener(
    private val fragment: AdvancedModeFragment,
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Nothing happens when no cards are found.
        fragment.viewModel.getCards(fragment.cardType, fragment.currentCardId).let { list ->
            if (list.size == 1) {
                fragment.openSpeedEditor(list[0].id, fragment.viewModel.toMediaInfo(list[0]) ?: return, false)
            } else {
                // With several items, the picker is limited to videos. If the step or card is
                // missing, row id 0 is used.
                val config = MultipleMediaConfig(MediaType.Video)
                val step = fragment.viewModel.getCardWithRelations(fragment.currentCardId)
                val cardId = step?.card?.rowId ?: 0L
                fragment.openMediaPicker(cardId, config) { chosenMedia, _ ->
                    fragment.viewModel.toMediaInfo(chosenMedia)?.let { fragment.openSpeedEditor(chosenMedia.id, it, false) }
                }
            }
        }
    }
}
