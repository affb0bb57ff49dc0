/*
 * Hosts the library screen: a TabLayout and a ViewPager2 showing the Saved and History grids, plus
 * an optional back-arrow toolbar. It is also the CreatorListener parent that each
 * GuideGridFragment casts to in onAttach. Every callback does nothing, and onTransitionClick
 * returns false, so the child opens the preview itself.
 */
package app.miberel.section

import android.os.Bundle
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseFragment
import app.base.IndicatorType
import app.feature.creators.CreatorListener
import app.guide.model2.GuideGridItem
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.valrivel.android.R
import com.valrivel.data.models.User
import com.valrivel.widget.CenterTitleToolbar

class MibeRelFragment : BaseFragment(), CreatorListener {

    private val backNavigationEnabled: Boolean by lazy {
        arguments?.getBoolean("EXTRA_BACK_NAVIGATION_ENABLED", false) ?: false
    }

    override fun getLayoutId(): Int = R.layout.fragment_guide_library

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Tabs are added by hand, and the first one is selected because tabCount is 0 at that
        // point. attach() below repopulates the tabs from the pager adapter and labels them
        // through LibraryTabConfigurator.
        requireView().findViewById<TabLayout>(R.id.tabLayout).apply {
            newTab().apply {
                text = getString(R.string.saved)
            }.let { addTab(it, tabCount == 0) }
        }

        requireView().findViewById<TabLayout>(R.id.tabLayout).apply {
            newTab().apply {
                text = getString(R.string.history)
            }.let { addTab(it, tabCount == 0) }
        }

        requireView().findViewById<ViewPager2>(R.id.viewPager).apply {
            adapter = LibraryPagerAdapter(this@MibeRelFragment)
        }

        // The true argument makes the mediator rebuild the tabs whenever the adapter's data
        // changes.
        TabLayoutMediator(
            requireView().findViewById(R.id.tabLayout),
            requireView().findViewById(R.id.viewPager),
            true,
            LibraryTabConfigurator(this)
        ).attach()

        // The back toolbar appears only when EXTRA_BACK_NAVIGATION_ENABLED is true. The key
        // defaults to false, as do missing arguments.
        if (backNavigationEnabled)
            requireHostActivity().setupToolbar(
                IndicatorType.BACK,
                getString(R.string.library),
                requireView().findViewById<CenterTitleToolbar>(R.id.toolbar)
            )
    }

    override fun onUserClicked(user: User) {
    }

    override fun onTransitionClick(
        transitionNamePrefix: String,
        transitionView: List<View>,
        guide: GuideGridItem,
        pos: Int,
        fromNewAndFeatured: Boolean
    ): Boolean = false

    override fun onFollowToggled(userId: String, followed: Boolean) {
    }

    override fun onItemSelected(guide: GuideGridItem) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
