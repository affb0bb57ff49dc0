package app.editor.advanced

/**
 * Refresh handler that rebuilds the current card's controls.
 */
class OnRefreshAction(val fragment: AdvancedModeFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.refreshCardControls()
    }
}
