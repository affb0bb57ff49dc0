package com.valrivel.feature.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base.ActivityHost
import com.valrivel.android.R
import kotlinx.android.synthetic.main.activity_home.*

/**
 * The main screen: a bottom bar of tabs (discover, notifications, my guides). The tab to show
 * can be given as a menu id in the "data1" extra, as the deep link router does for notifications.
 */
class HomeActivity : ActivityHost() {

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, HomeActivity::class.java)
    }

    override fun getLayoutRes() = R.layout.activity_home

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            selectTab(intent)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        selectTab(intent)
    }

    private fun selectTab(intent: Intent) {
        val tab = intent.getIntExtra("data1", R.id.discover)
        bottomNavigation.selectedItemId =
            if (bottomNavigation.menu.findItem(tab) != null) tab else R.id.discover
    }
}
