/*
 * Hosts MibeRelFragment in the base layout with back navigation switched on through its arguments.
 */
package com.valrivel.feature.library

import android.os.Bundle
import app.base.ActivityHost
import app.miberel.section.MibeRelFragment
import com.valrivel.android.R

class MibeRelActivity : ActivityHost() {
    override fun getLayoutRes(): Int
        = R.layout.activity_base

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built on every creation but shown only without saved state; after recreation the
        // restored fragment is kept and this instance is dropped.
        val fragment = MibeRelFragment().apply {
            // The key is a string literal and must match the one MibeRelFragment reads.
            arguments = Bundle().apply {
                putBoolean("EXTRA_BACK_NAVIGATION_ENABLED", true)
            }
        }
        if (savedInstanceState == null) showFragment(fragment, contentId = R.id.baseActivityContent)
    }
}
