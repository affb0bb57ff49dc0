/*
 * Hosts SettingsFragment in the settings layout and adds it only on first creation, so a restored
 * fragment is not duplicated.
 */
package com.valrivel.feature.settings

import android.os.Bundle
import app.base.ActivityHost
import app.settings.SettingsFragment
import com.valrivel.android.R

class SettingsActivity : ActivityHost() {
    override fun getLayoutRes() = R.layout.activity_settings

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            showFragment(SettingsFragment())
        }
    }
}
