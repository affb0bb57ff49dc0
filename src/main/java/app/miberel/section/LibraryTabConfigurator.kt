/*
 * Labels each TabLayout tab by matching its position to a LibraryTab ordinal, so the titles line
 * up with LibraryPagerAdapter's pages. Positions outside the enum keep their current text.
 */
package app.miberel.section

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.valrivel.android.R

class LibraryTabConfigurator(private val fragment: MibeRelFragment) :
    TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        when (position) {
            LibraryPagerAdapter.LibraryTab.Saved.ordinal -> tab.text =
                fragment.getString(R.string.saved)
            LibraryPagerAdapter.LibraryTab.History.ordinal -> tab.text =
                fragment.getString(R.string.history)
        }
    }
}
