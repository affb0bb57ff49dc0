/*
 * Lets touches anywhere in this frame drive the wrapped ViewPager2 by handing each event straight
 * to the pager's first child, falling back to normal dispatch while that child is absent.
 */
package com.valrivel.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2

class ViewPagerDispatchTouchLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    lateinit var viewPager: ViewPager2

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return if (viewPager.getChildAt(0) != null) {
            viewPager.getChildAt(0).dispatchTouchEvent(ev)
        } else {
            super.dispatchTouchEvent(ev)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The ViewPager2 must be the first child in the inflated layout, or this cast throws.
        viewPager = getChildAt(0) as ViewPager2
    }
}
