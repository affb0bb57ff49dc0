/*
 * Hosts the analytics screens. On first creation it shows a guide stats fragment built from two
 * string extras when both are present, and the general analytics fragment otherwise. Every
 * touch-down on the window also pushes a value into the view model's refresh trigger.
 */
package com.valrivel.feature.analytics

import android.os.Bundle
import android.view.MotionEvent
import app.base.BaseViewModelActivity
import app.base.showFragmentWithOptions
import app.analytics.AnalyticsFragment
import app.analytics.GuideStatsFragment
import app.analytics.AnalyticsViewModel
import com.valrivel.android.R

class AnalyticsActivity : BaseViewModelActivity<AnalyticsViewModel>(AnalyticsViewModel::class) {

    /**
     * Read lazily from the launching intent, and null when the extra is absent.
     */
    private val data1Value by lazy {
        intent.getStringExtra("data1")
    }
    private val data2Value by lazy {
        intent.getStringExtra("data2")
    }

    override fun getLayoutRes(): Int = R.layout.activity_analytics

    override fun initScreen() {

    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            // This fires for each finger-down before any child view sees the event, so any tap on
            // the screen signals a refresh.
            viewModel.refreshTrigger.value = Unit
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the existing fragment, so adding one here
        // again would stack a duplicate.
        if (savedInstanceState == null) {
            // Open the detail screen only when both extras were passed in
            if (data1Value != null && data2Value != null) {
                // Delegated properties cannot be smart-cast, so toString passes the checked
                // strings through.
                showFragmentWithOptions(GuideStatsFragment.newInstance(data1Value.toString(), data2Value.toString(), null))
            } else {
                showFragmentWithOptions(AnalyticsFragment())
            }
        }
    }
}
