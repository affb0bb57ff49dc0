package com.valrivel.feature.guide.preview

import androidx.viewpager2.widget.ViewPager2
import com.valrivel.android.R

/**
 * A side tap: kind 0 (left side) goes to the previous page, kind 1 (right side) to the next one;
 * the pager keeps the page within its bounds.
 */
class TouchHandler(private val kind: Int, private val activity: ValrivelPreviewActivity) : () -> Unit {
    override fun invoke() {
        val pager = activity.findViewById<ViewPager2>(R.id.topLevelViewPager)!!
        pager.currentItem = if (kind == 0) pager.currentItem - 1 else pager.currentItem + 1
    }
}
