/*
 * Shows a back-arrow toolbar over a two-page pager of guide tabs, and returns a picked guide to
 * the host activity as its result. Tabs are added to the TabLayout by hand, and the pager gets a
 * TabsPagerAdapter over the same tabs array. A TabLayoutMediator then links the two, taking titles
 * from LinkGuideTabConfigurator. Each selection writes the tab position to session storage, and a
 * saved index is read back to choose the starting page.
 */
package app.guide.linkedaction

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseViewModelFragment
import app.base.IndicatorType
import app.feature.creators.CreatorListener
import app.guide.model2.GuideGridItem
import app.prefs.LinkGuideTabEditor
import app.util.registerOnSelectedListener
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.valrivel.android.R
import com.valrivel.data.models.User

class LinkGuideFragment : BaseViewModelFragment<SessionViewModel>(SessionViewModel::class), CreatorListener {
    override fun getLayoutId() = R.layout.fragment_link_guide

    /**
     * Both the pager adapter and the tab configurator read this array, so its order sets page
     * positions: index 0 is RalveRex and index 1 is Saved.
     */
    val tabs: Array<LinkGuideTab> by lazy { arrayOf(LinkGuideTab.RalveRex, LinkGuideTab.Saved) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireHostActivity().setupToolbar(
            IndicatorType.BACK,
            getString(R.string.link_guide),
            view.findViewById<Toolbar>(R.id.toolbar)
        )

        val tabLayout = view.findViewById<TabLayout>(R.id.tabLayout)
        for (tab in tabs) {
            // The second argument selects only the first tab added, because tabCount is still 0
            // for that tab alone.
            tabLayout.addTab(tabLayout.newTab().apply {
                tag = tab
                setText(tab.title)
            }, tabLayout.tabCount == 0)
        }
        tabLayout.registerOnSelectedListener(
            onSelected = {
                if (it != null) {
                    viewModel.sessionStorage.edit(LinkGuideTabEditor(it.position))
                }
            },
            onReselected = {
                view.findViewById<AppBarLayout>(R.id.appBarLayout).setExpanded(true, true)
            }
        )

        val prefs = viewModel.sessionStorage.preferences
        // Falls back to 0, the first page, when nothing is stored; a stored 1 opens the Saved
        // page.
        val offset = prefs.getInt("LINK_GUIDE_LAST_TAB", 0)

        val pager = view.findViewById<ViewPager2>(R.id.viewPager)
        pager.setAdapter(TabsPagerAdapter(this, tabs))

        // This is set before the mediator is attached, so attach selects the tab matching this
        // page, and false skips the scroll animation.
        view.findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(offset, false)

        TabLayoutMediator(
            view.findViewById<TabLayout>(R.id.tabLayout),
            view.findViewById<ViewPager2>(R.id.viewPager),
            true,
            LinkGuideTabConfigurator(this)
        ).attach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onItemSelected(guide: GuideGridItem) {
    }

    /**
     * Puts the tapped guide into the result intent under data_1, sets RESULT_OK and finishes the
     * host; returning true reports the click as handled.
     */
    override fun onTransitionClick(transitionNamePrefix: String, transitionView: List<View>, guide: GuideGridItem, pos: Int, fromNewAndFeatured: Boolean): Boolean {
        val intent = Intent()
        intent.putExtra("data_1", guide)
        requireHostActivity().setResult(Activity.RESULT_OK, intent)
        requireHostActivity().finish()

        return true
    }

    override fun onUserClicked(user: User) = Unit

    override fun onFollowToggled(userId: String, following: Boolean) = Unit
}
