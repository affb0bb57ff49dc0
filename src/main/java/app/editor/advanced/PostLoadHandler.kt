/*
 * Resets the current page's audio, with the Boolean telling whether the voice over was deleted.
 * The first media item of the card decides whether its processed file is used as voice over.
 */
package app.editor.advanced

import java.io.File

/**
 * Updates the current page's voice over and sound state.
 */
class PostLoadHandler(private val owner: AdvancedModeFragment) : (Boolean) -> Unit {
    override fun invoke(deleted: Boolean) {
        owner.requireAdapter().let { adapter ->
            adapter.clearProgressCallback(owner.vb.viewPager.currentItem)
            owner.viewModel.findMediaInfos(owner.cardType, owner.currentCardId).firstOrNull()?.let {
                if (deleted) owner.setVoiceOver(null)
                val videoFile = it.processedMediaUri?.path
                // After a deletion, or when there is no processed file, the voice over is cleared
                // and the clip's own sound stays on if it is audible. Otherwise the processed file
                // becomes the voice over and the clip's sound is muted.
                if (deleted || videoFile == null) {
                    adapter.setVoiceOver(owner.vb.viewPager.currentItem, null)
                    adapter.setVoiceOverEnabled(owner.vb.viewPager.currentItem, false)
                    adapter.setSoundEnabled(owner.vb.viewPager.currentItem, it.isAudible())
                } else {
                    adapter.setVoiceOver(owner.vb.viewPager.currentItem, File(videoFile))
                    adapter.setVoiceOverEnabled(owner.vb.viewPager.currentItem, it.isAudible())
                    adapter.setSoundEnabled(owner.vb.viewPager.currentItem, false)
                }
            }
            // This runs even when the card has no media.
            adapter.setPlaybackPosition(owner.vb.viewPager.currentItem, 0)
            adapter.playPreview(owner.vb.viewPager.currentItem)
        }
    }
}
