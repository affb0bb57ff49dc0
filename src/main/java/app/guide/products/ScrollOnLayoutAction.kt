/*
 * Scrolls the form up just enough to lift a region, from the given view's top down by the anchor's
 * height, above the keyboard.
 */
package app.guide.products

import android.view.View

class ScrollOnLayoutAction(
    private val fragment: ProductFormFragment,
    private val anchorView: View,
) : (View) -> Unit {
    override fun invoke(view: View) {
        // Calculate the distance the view is offscreen.
        val location = intArrayOf(0, 0)
        view.getLocationOnScreen(location)
        val viewYMin = location[1]
        val viewYMax = viewYMin + anchorView.height
        val windowHeight = fragment.resources.displayMetrics.heightPixels
        val windowVisibleYMax = windowHeight - fragment.keyboardInset
        // E.g. top 1500 plus height 300 against a 2000 screen minus a 600 inset gives 1800 - 1400
        // = 400 px to scroll.
        val dy = viewYMax - windowVisibleYMax

        if (dy > 0) {
            fragment.binding.scrollView.smoothScrollBy(0, dy)
        }
    }
}
