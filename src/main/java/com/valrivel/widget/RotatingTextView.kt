/*
 * Cycles through a list of texts with a fade between them. restartRotation shows the first text at
 * once and, with two or more texts, starts a Timer. Every durationMs, the timer posts to the UI
 * thread a 400 ms fade-out whose FadeInAnimatorListener receives the next text. currentIndex is
 * shared between the immediate call and the posted calls to nextText. Setting the duration or the
 * texts restarts the rotation, and detaching cancels the timer.
 */
package com.valrivel.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.widget.AppCompatTextView
import app.linkinput.FadeInAnimatorListener
import app.linkinput.TextColorAnimatorUpdater
import app.util.postOnUiThread
import java.util.Timer
import java.util.TimerTask

class RotatingTextView(context: Context, attrs: AttributeSet) :
    AppCompatTextView(context, attrs, android.R.attr.textViewStyle) {

    /**
     * This is both the first delay and the interval; assigning it directly does not affect a
     * running timer until the next restart.
     */
    var durationMs = 2400L

    private val texts: MutableList<CharSequence> = mutableListOf()
    private var rotationTimer: Timer? = null
    internal val decelerateInterpolator = DecelerateInterpolator()
    private val accelerateInterpolator = AccelerateInterpolator()
    private var currentIndex = INITIAL_INDEX
    internal val fadeUpdateListener = TextColorAnimatorUpdater(this)

    /**
     * After the reset, the call at the end shows texts[0] and advances to 1, so the first tick
     * fades to texts[1]. One text is shown without a timer; an empty list sets the text to null.
     */
    fun restartRotation() {
        currentIndex = INITIAL_INDEX

        // Cancel already existing timer
        rotationTimer?.cancel()

        if (texts.size > 1) {
            // This is not a daemon thread, so it runs until cancelled.
            rotationTimer = Timer("RotatingTextTimer", false).apply {
                scheduleAtFixedRate(object : TimerTask() {
                    override fun run() {
                        // The timer thread hands the fade animation over to the view
                        this@RotatingTextView.postOnUiThread {
                            // Taken before the fade starts, so the index advances even if the
                            // animation is cut short.
                            val nextText = nextText()

                            // Runs from 255 down to 0, feeding the text colour alpha through
                            // fadeUpdateListener.
                            val fadeOutAnim = ValueAnimator.ofInt(255, 0).apply {
                                addUpdateListener(fadeUpdateListener)
                                interpolator = accelerateInterpolator
                                duration = 400L
                                addListener(FadeInAnimatorListener(
                                    this@RotatingTextView,
                                    nextText
                                ))
                            }

                            fadeOutAnim.start()
                        }
                    }
                }, durationMs, durationMs)
            }
        }

        text = nextText()
    }

    /**
     * Returns the current text, then advances and wraps to 0. Example: with 3 texts at index 2, it
     * returns the third and sets the index to 0. An empty list returns null.
     */
    private fun nextText(): CharSequence? {
        val text = if (currentIndex < texts.size) texts[currentIndex] else null
        if (++currentIndex >= texts.size) {
            currentIndex = INITIAL_INDEX
        }
        return text
    }

    companion object {
        const val INITIAL_INDEX = 0
    }

    /**
     * Stops further posts once detached; reattaching does not restart the timer, while
     * startAnimation does.
     */
    override fun onDetachedFromWindow() {
        rotationTimer?.cancel()
        rotationTimer = null

        super.onDetachedFromWindow()
    }

    fun setDuration(duration: Long) {
        durationMs = duration

        restartRotation()
    }

    /** Starts the rotation again from the first text, as after a detach. */
    fun startAnimation() = restartRotation()

    fun setRotatingText(texts: List<CharSequence>) {
        this.texts.clear()
        this.texts.addAll(texts)

        restartRotation()
    }
}
