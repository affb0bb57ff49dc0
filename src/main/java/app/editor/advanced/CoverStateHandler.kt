/*
 * Passes player actions from the cover tool to the adapter for the pager's current page. Seek
 * updates playback there, Pause stops the other previews, and Play schedules a RefreshCallback on
 * the view pager.
 */
package app.editor.advanced

import app.effect.PlayerAction
import app.util.runDelayed

/**
 * Updates video playback when play button state changes.
 */
class CoverStateHandler(private val owner: AdvancedModeFragment) : Function1<PlayerAction, Unit> {
    override fun invoke(action: PlayerAction) {
        when (action) {
            is PlayerAction.Seek -> owner.requireAdapter().updatePlayback(
                owner.vb.viewPager.currentItem,
                action.seekMs,
                action.handleIndex,
                !action.rangeHasMaxDuration
            )
            // Only the current page's preview keeps playing.
            PlayerAction.Pause -> owner.requireAdapter().pausePreviewsExcept(owner.vb.viewPager.currentItem)
            PlayerAction.Play -> owner.vb.viewPager.runDelayed(action = RefreshCallback(this))
        }
    }
}
