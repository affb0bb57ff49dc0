/*
 * Scrolling behavior for a view below an AppBarLayout that, whenever the app bar changes, sets the
 * child's height to the space between the app bar's bottom and the parent's bottom, while
 * ScrollingViewBehavior still positions it.
 */
package com.valrivel.widget.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

class KeepWithinParentBoundsScrollingBehavior(context: Context, attributeSet: AttributeSet?): AppBarLayout.ScrollingViewBehavior(context, attributeSet) {

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View) =
        dependency is AppBarLayout

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        if (dependency !is AppBarLayout) {
            super.onDependentViewChanged(parent, child, dependency)
            return false
        }
        val params = child.layoutParams as CoordinatorLayout.LayoutParams
        // For example, a parent 2000px tall with the app bar bottom at 560 gives a child height of
        // 1440.
        params.height = parent.height - dependency.bottom
        // Assigning the params back requests a new layout with the new height.
        child.layoutParams = params
        super.onDependentViewChanged(parent, child, dependency)
        return false
    }
}
