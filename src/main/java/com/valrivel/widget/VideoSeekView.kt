/*
 * A ConstraintLayout that inflates a SeekBar and a BitmapTimelineView from view_video_seek. It
 * turns seek bar progress into a position within the duration given to setDuration and passes that
 * to the seek listener. No position is reported while duration is null.
 */
package com.valrivel.widget

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.util.Size
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.util.inflateInto
import app.core.util.onProgress
import com.valrivel.android.R
import kotlin.math.roundToLong

class VideoSeekView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {

  private var duration: Long? = null
  private var seekListener: ((Long) -> Unit)? = null

  init {
    inflateInto(R.layout.view_video_seek, true)
    // Using the largest int as max gives fine steps, and dividing progress by it yields a fraction
    // from 0 to 1.
    findViewById<SeekBar>(R.id.seekBar).max = Int.MAX_VALUE
  }

  override fun onFinishInflate() {
    super.onFinishInflate()
    findViewById<SeekBar>(R.id.seekBar).onProgress {
      duration?.also { frameLength ->
        val p = it.toDouble() / Int.MAX_VALUE
        // With duration 10000 and progress at half of the max, p is about 0.5, so the listener
        // gets 5000.
        seekListener?.invoke((frameLength * p).roundToLong())
      }
    }
  }

  fun setDuration(duration: Long?) {
    this.duration = duration
  }

  fun setSeekListener(listener: (Long) -> Unit) {
    this.seekListener = listener
  }

  fun setBitmapList(frames: List<Bitmap>) {
    findViewById<BitmapTimelineView>(R.id.bitmapTimeline)
        .setBitmapList(frames)
  }

  /**
   * Returns the timeline's current laid-out size, which is 0 by 0 before the first layout pass.
   */
  fun getBitmapStripDimensions() =
        Size(
            findViewById<BitmapTimelineView>(R.id.bitmapTimeline).width,
            findViewById<BitmapTimelineView>(R.id.bitmapTimeline).height)

}
