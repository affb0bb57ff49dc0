package com.valrivel.feature.guide.preview

import com.r0adkll.slidr.model.SlidrListener

/** Swipe-to-close callbacks; onSlideClosed leaves the closing to Slidr, which finishes the activity. */
class SlidrInteractionListener(private val activity: ValrivelPreviewActivity) : SlidrListener {
    override fun onSlideStateChanged(state: Int) = Unit

    override fun onSlideChange(percent: Float) = Unit

    override fun onSlideOpened() = Unit

    override fun onSlideClosed() = false
}
