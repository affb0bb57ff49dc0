/*
 * A video preview seek bar: the owner supplies duration and position, and user drags are forwarded
 * to a SeekbarListener. While the user drags, position updates from code are ignored, so they
 * cannot pull the thumb away from the finger. The remaining-time label shows the duration minus
 * the elapsed time.
 */
package com.valrivel.widget

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.progress.ClockFormatter
import app.util.inflateInto
import app.util.setupSeekbar
import com.valrivel.android.R
import kotlinx.android.synthetic.main.view_formats_preview_seekbar.view.*

class FormatsPreviewSeekbarView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {
    interface SeekbarListener {
        fun onSeekStarted()
        fun onSeekStopped()
        fun onProgressChanged(progress: Int)
    }

    private var seekbarListener: SeekbarListener? = null

    private var tracking = false
    private var userSeeking = false
    private var autoPlay = true

    init {
        inflateInto(R.layout.view_formats_preview_seekbar, true)
        actionButton.setOnClickListener { autoPlay = !autoPlay }
        playProgress.setupSeekbar(
                onStartTrackingTouch = {
                    userSeeking = true
                    seekbarListener?.onSeekStarted()
                },
                onStopTrackingTouch = {
                    userSeeking = false
                    seekbarListener?.onSeekStopped()
                },
                onProgressChanged = { progress -> seekbarListener?.onProgressChanged(progress) })
    }

    fun setElapsedTime(progressTimeMs: Long) {
        // The seek bar's max serves as the duration, so setVideoDuration must be called first. For
        // example, a max of 10000 with 12000 elapsed clamps to 0.
        val remainingTimeMs = (playProgress.max - progressTimeMs).coerceAtLeast(0)
        remainingTime.text = ClockFormatter.format(remainingTimeMs)
    }

    fun setSeekPosition(position: Int) {
        if (userSeeking) {
            return
        }

        // The animated setProgress overload exists from API 24; older versions jump straight to
        // the position.
        if (Build.VERSION.SDK_INT >= 24) {
            playProgress.setProgress(position, true)
        } else {
            playProgress.progress = position
        }
    }

    fun setSeekbarListener(seekbarListener: SeekbarListener) {
        this.seekbarListener = seekbarListener
    }

    // Position and elapsed time must use the same units as this value.
    fun setVideoDuration(duration: Int) {
        playProgress.max = duration
    }
}
