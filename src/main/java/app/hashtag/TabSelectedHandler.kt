/*
 * Reacts to a tab selection. The Top and Recent tabs post to their scroll-to-top events in the
 * view model, and any selected tab expands the app bar with animation. Tabs are matched by
 * position against enum ordinals, and a null tab does nothing.
 */
package app.hashtag

import android.view.View
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.valrivel.android.R

class TabSelectedHandler(
    private val fragment: HashtagFragment,
    private val rootView: View) : (TabLayout.Tab?) -> Unit {
    override fun invoke(tab: TabLayout.Tab?) {
        tab?.let {
            val viewModel = fragment.viewModel
            when (it.position) {
                HashtagTab.Top.ordinal -> viewModel.topScrollToTopEvents.value = Unit
                HashtagTab.Recent.ordinal -> viewModel.recentScrollToTopEvents.value = Unit
            }
            rootView.findViewById<AppBarLayout>(R.id.appBarLayout)!!.setExpanded(true, true)
        }
    }
}
