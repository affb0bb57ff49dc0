package app.editor.advanced

import android.view.View
import app.guide.model2.MultipleMediaConfig
import app.guide.model.MediaType2

/**
 * Click listener that opens the media editor for the current card. When the card holds several
 * media items, the user picks a video first.
 */
class MediaPlayClickListener(
    private val fragment: AdvancedModeFragment,
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Nothing happens when no cards are found.
        fragment.getViewModel().getCards(fragment.getCardType(), fragment.getCurrentCardId())?.let { list ->
            if (list.size == 1) {
                fragment.openMediaEditor(list[0].rowId)
            } else {
                // With several items, the picker is limited to videos. If the step or card is
                // missing, row id 0 is used.
                val config = MultipleMediaConfig(MediaType2.Video)
                val step = fragment.getViewModel().getCardItem(
                    cardId = fragment.getCurrentCardId(),
                )
                val cardId = step?.card?.rowId ?: 0L
                fragment.openMediaPicker(cardId, config) { chosenMedia, _ ->
                    fragment.openMediaEditor(chosenMedia.rowId)
                }
            }
        }
    }
}
