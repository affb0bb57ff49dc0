/*
 * Shows a position label and a duration label for a clip. setTimestamps stores a start/end pair,
 * divides the span by the speed factor and shows the result, turning it red once it reaches
 * maxDurationMillis. The speed is read only inside setTimestamps, so setSpeed must be called
 * before it for a new speed to show. updateTimeLabels writes the position, and the duration only
 * when one is given.
 */
package com.valrivel.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import app.progress.ClockFormatter
import com.valrivel.android.R
import kotlinx.android.synthetic.main.view_media_timestamp.view.*
import timber.log.Timber
import kotlin.math.roundToLong

class MediaTimestampView(
    context: Context,
    attributes: AttributeSet
) : LinearLayout(context, attributes, 0) {

    var startMs = 0L
    var endMs = 0L

    private var speedFactor = 1.0f

    var maxDurationMillis = 60000

    init {
        inflate(context, R.layout.view_media_timestamp, this)
        setBackgroundResource(R.drawable.label_rounded_horizontal_sides_background)
        gravity = Gravity.CENTER
    }

    fun updateTimeLabels(positionMs: Long, durationMs: Long?) {
        position.text = ClockFormatter.format(positionMs)
        durationMs?.let {
            duration.text = ClockFormatter.format(it)
        }
    }

    /**
     * The defaults are the stored values, so passing only startMs keeps the stored end. If either
     * value is null, the placeholder string is shown in white and the stored values stay
     * unchanged. Example: start 10000 and end 70000 at speed 2.0 give 60000 / 2 = 30000 ms, shown
     * white; at speed 0.5 they give 120000 ms, shown red.
     */
    fun setTimestamps(startMs: Long? = this.startMs, endMs: Long? = this.endMs) {
        if (startMs != null && endMs != null) {
            this.startMs = startMs
            this.endMs = endMs
            val adjustedDuration = ((this.endMs - this.startMs) / speedFactor).roundToLong()
            Timber.d("Testing: Timestamp start: $startMs, end: $endMs, adjusted duration: $adjustedDuration")
            duration.text = ClockFormatter.format(adjustedDuration)
            // The comparison is strict, so a duration exactly equal to maxDurationMillis is shown
            // red.
            val colorRes = if (adjustedDuration < maxDurationMillis) R.color.white else R.color.text_red
            duration.setTextColor(resources.getColor(colorRes, null))
        } else {
            duration.text = resources.getString(R.string.initial_media_timestamp)
            duration.setTextColor(resources.getColor(R.color.white, null))
        }

        // Resets the position label to zero; the null duration keeps the duration text written
        // above.
        updateTimeLabels(0, null)
    }

    fun setSpeed(speed: Float) { 
        speedFactor = speed
    }
}
