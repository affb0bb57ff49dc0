/*
 * Forwards a tab selection to the owner adapter's listener, but only when the tab's tag is a
 * JumpropesTab.
 */
package app.analytics

import app.valrivel.stats.JumpropesTab
import com.google.android.material.tabs.TabLayout

class TabSelectedHandler(private val owner: AnalyticsAdapter.JumpropesViewHolder) :
    (TabLayout.Tab?) -> Unit {
    override fun invoke(tab: TabLayout.Tab?) {
        (tab?.tag as? JumpropesTab)?.let {
            owner.adapter.listener.onTabSelected(it)
        }
    }
}
