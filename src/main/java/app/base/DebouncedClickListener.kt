/*
 * Runs the click action only if intervalMillis has passed since the previous click, dropped ones
 * included, so default-interval taps 500 ms apart never fire after the first.
 */
package app.base

import android.view.View

class DebouncedClickListener(
    private val intervalMillis : Long = 1000,
    private val clickAction : (View) -> Unit
) : View.OnClickListener {
    private var lastClickTime = 0L
    override fun onClick(view: View) {
        val previousClickTime = lastClickTime
        lastClickTime = System.currentTimeMillis()
        if (lastClickTime - previousClickTime < intervalMillis) return
        clickAction.invoke(view)
    }
}
