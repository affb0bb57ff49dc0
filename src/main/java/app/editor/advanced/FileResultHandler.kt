/*
 * Receives a voice-over file together with a flag. When the flag is true, the file goes to the
 * fragment, and a null file also restarts the preview without voice over. When the flag is false,
 * the file goes to the adapter with voice over on, and the preview restarts from 0.
 */
package app.editor.advanced

import java.io.File

/**
 * Receives a voice over file.
 */
class FileResultHandler(private val owner: AdvancedModeFragment) : (Pair<File?, Boolean>) -> Unit {
    override fun invoke(result: Pair<File?, Boolean>) {
        val (file, soundClip) = result
        val adapter = owner.requireAdapter()
        if (soundClip) {
            owner.setVoiceOver(file)
            if (file == null) {
                // This is true if any media on the card is audible. For example, one silent clip
                // plus one audible clip gives true.
                val hasSound = owner.viewModel.findMediaInfos(owner.cardType, owner.currentCardId).firstOrNull { it.isAudible() } != null
                adapter.setVoiceOverEnabled(owner.vb.viewPager.currentItem, false)
                adapter.setSoundEnabled(owner.vb.viewPager.currentItem, hasSound)
                adapter.setPlaybackPosition(owner.vb.viewPager.currentItem, 0)
                adapter.playPreview(owner.vb.viewPager.currentItem)
            }
        } else {
            adapter.setVoiceOver(owner.vb.viewPager.currentItem, file)
            adapter.setVoiceOverEnabled(owner.vb.viewPager.currentItem, true)
            adapter.setPlaybackPosition(owner.vb.viewPager.currentItem, 0)
            adapter.playPreview(owner.vb.viewPager.currentItem)
        }
    }
}
