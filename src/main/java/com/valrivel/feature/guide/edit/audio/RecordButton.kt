/*
 * A compound record button that inflates its own layout and switches between two looks. Idle and
 * none states show a padded, fully filled grey ring with a circle icon. Recording removes the
 * padding, shows a red ring and a square icon, and animates the ring from empty to full over
 * maxDurationMs. maxDurationMs therefore has to be set before setState(RECORDING). onFinishInflate
 * puts the button in the idle look.
 */
package com.valrivel.feature.guide.edit.audio

import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.playback.RecordState
import app.core.util.inflateInto
import com.valrivel.android.R

class RecordButton : ConstraintLayout {

    private val recordingTint: ColorStateList =
        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.light_red))
    private val idleTint: ColorStateList =
        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.slate_grey))
    private val idlePadding: Int =
        resources.getDimension(R.dimen.voice_over_record_button_idle_padding).toInt()

    /**
     * Used both as the progress bar's max and as the animation duration in milliseconds; values
     * above Int.MAX_VALUE wrap when converted for the bar.
     */
    var maxDurationMs: Long = 0
    private var progressAnimator: ObjectAnimator? = null
    /** The running progress animation, under the name the voice-over screen stops it by. */
    var animator: ObjectAnimator?
        get() = progressAnimator
        set(value) {
            progressAnimator = value
        }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, 0) {
        inflateInto(R.layout.view_record_button, true)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Starts every inflated button in the idle look.
        setState(RecordState.NONE)
    }

    fun setState(state: RecordState) {
        when (state) {
            RecordState.IDLE,
            RecordState.NONE -> {
                isClickable = true
                isFocusable = true
                isVisible = true
                val padding = idlePadding
                setPadding(padding, padding, padding, padding)

                findViewById<ProgressBar>(R.id.recordProgress).apply {
                    isIndeterminate = false
                    // Max 1 with progress 1 draws the ring completely filled.
                    max = 1
                    progress = 1
                    progressTintList = idleTint
                }

                findViewById<AppCompatImageView>(R.id.recordIcon).apply {
                    setImageResource(R.drawable.circle)
                    isVisible = true
                }
            }
            RecordState.RECORDING -> {
                isClickable = true
                isFocusable = true
                isVisible = true
                setPadding(0, 0, 0, 0)

                findViewById<ProgressBar>(R.id.recordProgress).apply {
                    isIndeterminate = false
                    max = maxDurationMs.toInt()
                    progress = 0
                    progressTintList = recordingTint
                }

                findViewById<AppCompatImageView>(R.id.recordIcon).apply {
                    setImageResource(R.drawable.square)
                    isVisible = true
                }

                // Cancelling any earlier animator keeps two animations from writing progress at
                // once.
                progressAnimator?.cancel()
                progressAnimator =
                    ObjectAnimator.ofInt(findViewById<ProgressBar>(R.id.recordProgress), "progress", 0, maxDurationMs.toInt()).apply {
                        interpolator = LinearInterpolator()
                        duration = maxDurationMs
                        start()
                    }
            }
            else -> {}
        }
    }

}
