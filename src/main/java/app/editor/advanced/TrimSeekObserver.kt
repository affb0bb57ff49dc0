package app.editor.advanced

import app.effect.PlayerAction

/**
 * Seeks the current page's player to where a handle of the trim editor was dragged.
 */
class TrimSeekObserver(private val fragment: AdvancedModeFragment) : (PlayerAction.Seek) -> Unit {
    override fun invoke(seek: PlayerAction.Seek) {
        // The handle index is the seek type, so the marker of that handle follows the seek.
        fragment.requireAdapter()
            .setPlaybackPosition(fragment.getBinding().viewPager.currentItem, seek.seekMs, seek.handleIndex)
    }
}
