/*
 * Opens the audio editor for the current card's media. It goes straight there when the card list
 * has exactly one entry and through the media picker otherwise. A null card list does nothing.
 */
package app.editor.advanced

import android.view.View
import app.guide.model2.MultipleMediaConfig
import app.guide.model.MediaType
import app.guide.model2.Step
import app.util.isMultiple

/**
 * Click listener that opens the audio editor for the current card's media. When the card holds
 * several media items, the user picks one first.
 */
class MediaSelectClickListener(
    private val fragment: AdvancedModeFragment,
) : View.OnClickListener {

    override fun onClick(v: View) {
        fragment.getViewModel().getCards(fragment.getCardType(), fragment.getCurrentCardId())?.let { cards ->

            if (cards.size == 1) {
                fragment.openAudioEditor(cards[0].rowId, false, false)
            } else {
                // Only cover cards limit the picker to video; other card types pass no config.
                val config = if (fragment.getCardType() == Step.StepType.COVER) {
                    MultipleMediaConfig(MediaType.Video)
                } else {
                    null
                }
                // isSingleMediaType over the card list decides whether the picker allows several
                // items to be picked.
                val multipleSelect = fragment.getViewModel().isSingleMediaType(cards)
                val step = fragment.getViewModel().getCardItem(
                    cardId = fragment.getCurrentCardId(),
                )
                // A missing card item falls back to row id 0L. An empty card list also ends up
                // here, because only size 1 skips the picker.
                fragment.openMediaPicker(step?.card?.rowId ?: 0L, config, multipleSelect) { chosenMedia, allMedia ->
                    fragment.openAudioEditor(
                        chosenMedia.rowId,
                        true,
                        allMedia.isMultiple()
                    )
                }
            }
        }
    }
}
