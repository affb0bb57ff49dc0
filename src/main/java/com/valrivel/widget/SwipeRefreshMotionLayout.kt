/*
 * A MotionLayout that makes nested scrolls from a SwipeRefreshLayout wrapping a RecyclerView reach
 * the transition only when the list allows it. While the list can still scroll up, upward scrolls
 * are left to it; all other targets and scrolls get the default handling.
 */
package com.valrivel.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class SwipeRefreshMotionLayout(context: Context, attrs: AttributeSet) :
    MotionLayout(context, attrs, 0) {

    override fun onNestedPreScroll(
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        if (target !is SwipeRefreshLayout) {
            super.onNestedPreScroll(target, dx, dy, consumed, type)
            return
        }

        // Only the first child is checked for a RecyclerView.
        val child = target.getChildAt(0)

        if (child !is RecyclerView) {
            super.onNestedPreScroll(target, dx, dy, consumed, type)
            return
        }

        // Leave upward scrolls to the list while it can still scroll up
        if (dy < 0 && child.canScrollVertically(-1)) return

        // Downward scrolls, and upward scrolls once the list is at its top, go to the motion
        // transition.
        super.onNestedPreScroll(target, dx, dy, consumed, type)
    }
}
