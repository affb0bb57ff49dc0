package com.valrivel.feature.home

import app.discover.ui.DiscoverFragment
import app.notifications.NotificationsFragment
import app.ralverex.RalveRexFragment
import com.valrivel.android.R

/** Shows the screen of bottom tab [itemId] in the fragment container; an id that is no tab shows nothing new. */
fun HomeActivity.showTab(itemId: Int) {
    when (itemId) {
        R.id.discover -> showFragment(DiscoverFragment(), tag = "discover")
        R.id.notifications -> showFragment(NotificationsFragment.getInstance(), tag = "notifications")
        R.id.myJumpropes -> showFragment(RalveRexFragment(), tag = "myJumpropes")
    }
}
