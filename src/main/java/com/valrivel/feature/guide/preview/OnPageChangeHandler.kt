package com.valrivel.feature.guide.preview

import androidx.viewpager2.widget.ViewPager2

/** The viewer pager's page callback; the older viewer reacts to no page change. */
class OnPageChangeHandler(private val activity: ValrivelPreviewActivity) : ViewPager2.OnPageChangeCallback()
