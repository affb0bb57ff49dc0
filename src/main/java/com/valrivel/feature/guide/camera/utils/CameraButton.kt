/*
 * Shows a round capture control whose look follows one of four states, using a progress ring and a
 * center icon looked up from the inflated layout on each setState call. PHOTO and VIDEO draw a
 * full grey ring, RECORDING starts a red ring that fills from empty in an endless loop through
 * progressAnimator, and PROCESSING hides the whole control. The animator is kept in a field so
 * each new RECORDING call can cancel the previous loop before starting its own.
 */
package com.valrivel.feature.guide.camera.utils

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.camera.action.CaptureType
import app.util.ViewUtils
import com.valrivel.android.R

class CameraButton(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

    /**
     * Created on the first RECORDING call and then reused, keyed by view id, so later recordings
     * get the progress bar without a new lookup.
     */
    private var viewCache: HashMap<Int, View>? = null
    /**
     * Holds the looping fill animation from the last RECORDING call so the next one can cancel it.
     */
    var progressAnimator: ObjectAnimator? = null

    init {
        ViewUtils.inflateInto(this, R.layout.view_camera_button, true)
    }

    private fun getLightRed(): ColorStateList {
        val progressColor = ColorStateList.valueOf(context.getColor(R.color.light_red))
        return progressColor
    }

    private fun getSlateGrey(): ColorStateList {
        val progressColor = ColorStateList.valueOf(context.getColor(R.color.creatorLightGray))
        return progressColor
    }

    private fun getSlateGreyAlpha(): ColorStateList {
        val progressColor = ColorStateList.valueOf(context.getColor(R.color.slate_grey_alpha))
        return progressColor
    }

    fun setState(states: ButtonState, mode: CaptureType, maxLengthMillis: Int) {
        val iconView = findViewById<AppCompatImageView>(R.id.cameraButtonIcon)
        val progressView = findViewById<ProgressBar>(R.id.cameraButtonProgress)

        // If the progress bar is missing from the layout, the call does nothing at all, including
        // the visibility changes.
        progressView?.let {
            // max is set first so the progress values below and the animation end value all fall
            // within 0..maxLengthMillis.
            it.max = maxLengthMillis
            when (states) {
                ButtonState.PHOTO -> {
                    // This sets the visibility of the whole button, not only of the progress bar;
                    // progress equal to max draws a full ring.
                    visibility = View.VISIBLE
                    it.isIndeterminate = false
                    it.progress = maxLengthMillis
                    it.progressTintList = getSlateGrey()

                    if (iconView != null) {
                        iconView.setImageBitmap(null)
                        iconView.visibility = View.INVISIBLE
                    }
                }
                ButtonState.VIDEO -> {
                    visibility = View.VISIBLE
                    it.isIndeterminate = false
                    it.progress = maxLengthMillis
                    it.progressTintList = getSlateGrey()

                    if (iconView != null) {
                        iconView.setImageResource(R.drawable.circle)
                        iconView.visibility = View.VISIBLE
                    }
                }
                ButtonState.RECORDING -> {
                    visibility = View.VISIBLE
                    it.isIndeterminate = false
                    it.progress = 0
                    it.progressTintList = getLightRed()

                    if (iconView != null) {
                        iconView.setImageResource(R.drawable.square)
                        iconView.visibility = View.VISIBLE
                    }

                    // Only BOOMERANG gets the fixed cycle below; every other mode fills over the
                    // full maxLengthMillis.
                    val isSlomo = mode == CaptureType.BOOMERANG

                    // Stops any earlier loop so it does not keep driving the same bar alongside
                    // the new one.
                    progressAnimator?.cancel()

                    if (viewCache == null) {
                        viewCache = hashMapOf()
                    }

                    val progressCache = viewCache!!
                    val view = progressCache.getOrPut(R.id.cameraButtonProgress) {
                        findViewById(R.id.cameraButtonProgress)
                    }

                    // Animates the progress property from 0 to max at a steady rate; for example,
                    // maxLengthMillis 15000 in VIDEO mode fills the ring at one unit per
                    // millisecond over 15 s, then restarts from empty.
                    progressAnimator = ObjectAnimator
                        .ofInt(view as ProgressBar, "progress", 0, maxLengthMillis).apply {
                            interpolator = LinearInterpolator()
                            // Boomerang mode loops over a fixed 3000 ms cycle
                            duration = if (isSlomo) 3000L else maxLengthMillis.toLong()
                            repeatMode = ValueAnimator.RESTART
                            repeatCount = ValueAnimator.INFINITE
                            start()
                        }
                }
                ButtonState.PROCESSING -> {
                    // Hides the button and clears the icon but leaves the progress bar values as
                    // they were.
                    visibility = View.INVISIBLE

                    if (iconView != null) {
                        iconView.setImageBitmap(null)
                        iconView.visibility = View.INVISIBLE
                    }
                }
            }
        }
    }

    enum class ButtonState {
        PHOTO,
        VIDEO,
        RECORDING,
        PROCESSING
    }
}
