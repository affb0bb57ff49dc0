/*
 * Runs once a discard is confirmed for a picked media item, and reaches the fragment through its
 * parent DeleteClickListener.
 */
package app.editor.advanced

import app.selredex.entity.LocalMediaEntity

class MediaOpenAction(
    val parent: DeleteClickListener,
    private val media: LocalMediaEntity,
) : () -> Unit {

    override fun invoke() {
        // Previews are reset before the media is deleted from the current card.
        parent.fragment.requireAdapter().resetPreviews()

        parent.fragment.getViewModel().deleteMedia(
            type = parent.fragment.cardType,
            cardId = parent.fragment.currentCardId,
            mediaId = media.id,
        )
    }
}
