/*
 * A FrameLayout that attaches itself to a CoordinatorLayout with
 * KeepWithinParentBoundsScrollingBehavior, built from its own context and attributes, so no
 * layout_behavior attribute is needed.
 */
package com.valrivel.widget.behavior

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout

class KeepWithinParentBoundsFrameLayout(private val _context: Context, private val attrs: AttributeSet?):
    FrameLayout(_context, attrs, 0), CoordinatorLayout.AttachedBehavior {

    override fun getBehavior(): CoordinatorLayout.Behavior<*> =
        KeepWithinParentBoundsScrollingBehavior(_context, attrs)
}
