/*
 * Cleans up when the top container leaves its window: the listener unregisters itself and removes
 * the fragment's global layout listener from the overall container, if one is set.
 */
package app.guide.create2

import android.view.View
import android.view.ViewTreeObserver

class AttachStateListener(private val topContainer: View, private val fragment: CreateGuideFragment, private val overallContainer: View) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {}

    override fun onViewDetachedFromWindow(v: View) {
        topContainer.removeOnAttachStateChangeListener(this)
        fragment.layoutListener?.let {
            overallContainer.viewTreeObserver?.removeOnGlobalLayoutListener(it)
        }
    }
}
