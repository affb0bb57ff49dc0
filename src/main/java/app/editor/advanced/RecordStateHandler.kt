package app.editor.advanced

import app.playback.RecordState

/**
 * Updates playback state when audio state changes.
 */
class RecordStateHandler(private val owner: AdvancedModeFragment) : (RecordState) -> Unit {
    override fun invoke(recordState: RecordState) {
        when (recordState) {
            // Cancel stops media processing and rewinds without resuming playback.
            RecordState.NONE -> {
                owner.viewModel.cancelProcessing()
                owner.requireAdapter()
                    .setPlaybackPosition(owner.vb.viewPager.currentItem, 0)
            }
            // Clear removes the voice over and rewinds.
            RecordState.IDLE -> {
                owner.requireAdapter().setVoiceOver(owner.vb.viewPager.currentItem, null)
                owner.requireAdapter().setPlaybackPosition(owner.vb.viewPager.currentItem, 0)
            }
            // Original sound is muted before the preview plays while recording.
            RecordState.RECORDING -> {
                owner.requireAdapter().setSoundEnabled(owner.vb.viewPager.currentItem, false)
                owner.requireAdapter()
                    .playPreview(owner.vb.viewPager.currentItem)
            }
            else -> {}
        }
    }
}
