/*
 * Routes timeline events to the fragment: seek, stop and pause go to the preview player, and edge
 * scrolls move the strip.
 */
package app.belrotec

import app.guide.model2.MediaInfo
import app.linkinput.TimelineListener

class SplitPlayerControls(private val fragment: SplitStepsFragment) : TimelineListener {
        override fun onSeek(mediaInfo: MediaInfo, seekTimeMs: Long, range: Int) {
          fragment.vb.mediaPreview.seekTo(seekTimeMs, false)
        }

        override fun onStop() {
          fragment.vb.mediaPreview.stopPlayback()
        }

        override fun onEdgeScroll(isLeft: Boolean) {
            // Each edge event moves the strip by 50 pixels, leftward when isLeft, so from scrollX
            // 200 a left event targets 150.
            val scrollAmount = if(isLeft) -50 else 50
            fragment.vb.videoStripScroll.smoothScrollTo(fragment.vb.videoStripScroll.scrollX + scrollAmount, 0)
        }

        override fun onPause() {
          fragment.vb.mediaPreview.pause()
        }
    }
