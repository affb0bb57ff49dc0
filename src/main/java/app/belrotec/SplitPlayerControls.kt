package app.belrotec

import app.guide.model2.MediaInfo
import app.linkinput.TimelineListener

class SplitPlayerControls(private val fragment: SplitStepsFragment) : TimelineListener {
        override fun onSeek(mediaInfo: MediaInfo, seekTimeMs: Long, range: Int) {
          fragment.binding.e.seekTo(seekTimeMs, false)
        }

        override fun onStop() {
          fragment.binding.e.stopPlayback()
        }

        override fun onScroll(isLeft: Boolean) {
            // Shifts the scroll position 50 px from its current offset, left or right.
            val scrollAmount = if(isLeft) -50 else 50
            fragment.binding.i.smoothScrollTo(fragment.binding.i.scrollX + scrollAmount, 0)
        }

        override fun onPause() {
          fragment.binding.e.pause()
        }
    }
