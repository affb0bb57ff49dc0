package com.valrivel.feature.guide.preview

import android.view.ViewTreeObserver
import android.widget.LinearLayout
import com.valrivel.android.R

/** Recollects the clickable children's hit rects after each layout pass. */
class OnGlobalLayoutHandler(private val activity: ValrivelPreviewActivity) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Emptied first, so rects of views laid out before do not pile up.
        activity.childHitRects.clear()
        activity.collectClickableViews(activity.findViewById<LinearLayout>(R.id.container)!!)
    }
}
