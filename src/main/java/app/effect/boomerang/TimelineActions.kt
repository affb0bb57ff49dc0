/*
 * Feeds the boomerang timeline's play, pause and seek callbacks to the view model's actions as
 * player actions, and scrolls the strip on edge-scroll callbacks.
 */
package app.effect.boomerang

import app.effect.PlayerAction
import app.guide.model2.MediaInfo
import app.linkinput.TimelineListener

class TimelineActions(private val fragment: BoomerangFragment) : TimelineListener {
    /**
     * The seek target is the resume time times clip speed, e.g. 1500 ms at speed 0.5 gives 750,
     * and the max-range flag is false.
     */
    override fun onSeek(media: MediaInfo, resumePositionMs: Long, handleIndex: Int) {
        fragment.viewModel.actions.value = (
            PlayerAction.Seek(
                (resumePositionMs * media.speed).toLong(),
                handleIndex,
                false
            )
        )
    }

    override fun onPause() {
        fragment.viewModel.actions.value = (PlayerAction.Pause)
    }

    // Steps the strip 50px toward the start or the end.
    override fun onEdgeScroll(toStart: Boolean) {
        val delta = if (toStart) -1 else 1
        val offset = delta * 50
        val scrollView = fragment.binding.includeTimeline.videoStripScroll
        val newX = scrollView.scrollX + offset
        scrollView.smoothScrollTo(newX, 0)
    }

    override fun onPlay() {
        fragment.viewModel.actions.value = (PlayerAction.Play)
    }

}
