/*
 * Routes preview player actions to the adapter page that the pager currently shows. Play updates
 * that preview, Pause freezes it and Seek moves its playback position. Any other action is
 * ignored.
 */
package app.editor.advanced

import app.effect.PlayerAction

/**
 * Listener for actions performed on the media preview, such as play, pause, and seek.
 */
class MediaActionObserver(
    private val fragment: AdvancedModeFragment,
) : (PlayerAction) -> Unit {

    override fun invoke(action: PlayerAction) {
        if (action == PlayerAction.Play) {
            fragment.requireAdapter().updatePreview(
                fragment.getBinding().viewPager.currentItem,
            )
        } else if (action == PlayerAction.Pause) {
            fragment.requireAdapter().freezePreview(
                fragment.getBinding().viewPager.currentItem,
            )
        } else if (action is PlayerAction.Seek) {
            // The is check smart-casts action to Seek, so its seekMs and handleIndex go straight
            // to the adapter along with the current page.
            val pageIndex = fragment.getBinding().viewPager.currentItem
            fragment.requireAdapter()
                .setPlaybackPosition(
                    pageIndex,
                    action.seekMs,
                    action.handleIndex,
                )
        }
    }
}
