package app.editor.advanced

import app.selredex.entity.LocalMediaEntity

class MediaOpenAction(
    val parent: DeleteClickListener,
    private val media: LocalMediaEntity,
) : () -> Unit {

    override fun invoke() {
        // Previews stop first, so none keeps playing the media being replaced.
        parent.fragment.requireAdapter().stopAllPreviews()

        parent.fragment.getViewModel().reloadCardType(
            type = parent.fragment.getCardType(),
            cardId = parent.fragment.getCurrentCardId(),
            loadMediaId = media.rowId,
        )
    }
}
