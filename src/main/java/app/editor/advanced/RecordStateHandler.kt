package app.editor.advanced

import app.playback.RecordState

/**
 * Updates playback state when audio state changes.
 */
class RecordStateHandler(private val owner: AdvancedModeFragment) : (RecordState) -> Unit {
    override fun invoke(recordState: RecordState) {
        when (recordState) {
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
            // The voice-over tool sends no cancel state: NONE is only the state it opens in, which
            // reaches this handler as the editor starts observing (it must not cancel the draft's
            // media processing then); STOPPED reaches the editor as the recording (FileResultHandler).
            else -> {}
        }
    }
}
