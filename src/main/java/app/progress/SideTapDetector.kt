/*
 * Turns a view's touch stream into left or right taps and press and release events. handleTouch
 * must receive every event of a gesture. A down event reports press true, and an up or cancel
 * reports press false unless a single tap was taken.
 */
package app.progress

import android.annotation.SuppressLint
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

class SideTapDetector(
        var leftSideClick: () -> Unit,
        var rightSideClick: () -> Unit,
        var longPressEvent: (pressed: Boolean) -> Unit) {

    /**
     * Created on the first handleTouch and kept, bound to that call's view.
     */
    var gestureDetector: GestureDetector? = null

    var tapHandled = false
    var pressed = false

    inner class TapListener(val view: View) : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(event: MotionEvent): Boolean {
            tapHandled = true
            // On a view 300 wide, a tap at x 100 is left, since 100 < 150.
            if (event.x < view.width / 2) {
                leftSideClick()
            } else {
                rightSideClick()
            }
            return true
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun handleTouch(v: View, event: MotionEvent) {
        if (gestureDetector == null) {
            gestureDetector = GestureDetector(v.context, TapListener(v))
        }

        // Feeding the detector first lets onSingleTapUp set tapHandled before the release check
        // below reads it.
        gestureDetector?.onTouchEvent(event)

        if (!pressed && event.action == MotionEvent.ACTION_DOWN) {
            pressed = true
            longPressEvent(true)
        } else if (pressed && (event.action == MotionEvent.ACTION_UP ||
                        event.action == MotionEvent.ACTION_CANCEL)) {
            pressed = false
            // A tap already fired its side callback, so the release clears the flag and skips
            // longPressEvent(false).
            if (tapHandled) {
                tapHandled = false
            } else {
                longPressEvent(false)
            }
        }
    }
}
