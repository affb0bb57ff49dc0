package app.editor.advanced

/**
 * Refresh handler that rebuilds the current card's controls once its voice-over is stored.
 */
class VoiceOverSetAction(val fragment: AdvancedModeFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.refreshCardControls()
    }
}
