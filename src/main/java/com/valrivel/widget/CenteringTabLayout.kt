package com.valrivel.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout

// assists with properly centering the tabs in the tab layout
class CenteringTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    TabLayout(context, attrs, 0) {
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        // Set padding at the start of the first tab and the end of the last tab.
        if (childCount != 0) {
            // Assumes the first child is a ViewGroup holding the tabs; with no tabs, the padding
            // is left unchanged.
            val childView = getChildAt(0) as ViewGroup
            if (childView.childCount == 0) {
                return
            }
            val firstTabLayout = childView.getChildAt(0)
            val secondLayout = childView.getChildAt(childView.childCount - 1)
            val startMargin: Int = this.width / 2 - firstTabLayout.width / 2
            val endMargin: Int = this.width / 2 - secondLayout.width / 2
            childView.setPaddingRelative(startMargin, 0, endMargin, 0)
        }
    }
}
