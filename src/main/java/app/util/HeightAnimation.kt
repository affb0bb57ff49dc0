package app.util

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import androidx.core.animation.doOnEnd

/** The view holding a container's content: its first child, or the container itself when empty. */
fun getContentView(container: ViewGroup): View = if (container.childCount > 0) container.getChildAt(0) else container

/**
 * Animates this view's height to [height] after [startDelay] ms. With [wrapWhenExpanded], a
 * view that ends above 0 is left at WRAP_CONTENT, so content added later still fits.
 */
fun View.animateHeight(height: Int, startDelay: Long, wrapWhenExpanded: Boolean) {
    ValueAnimator.ofInt(this.height, height).apply {
        this.startDelay = startDelay
        addUpdateListener {
            layoutParams = layoutParams.apply { this.height = it.animatedValue as Int }
        }
        doOnEnd {
            if (wrapWhenExpanded && height > 0) {
                layoutParams = layoutParams.apply { this.height = ViewGroup.LayoutParams.WRAP_CONTENT }
            }
        }
        start()
    }
}

