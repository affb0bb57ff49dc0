/*
 * Supplies ViewPager2 with one GuideGridFragment per library tab, and takes the page count from
 * LibraryTab.
 */
package app.miberel.section

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.guide.model2.PlaceTab

class LibraryPagerAdapter(fragment: MibeRelFragment) :
    FragmentStateAdapter(fragment) {

    enum class LibraryTab {
        Saved, History
    }

    /**
     * Saved's ordinal gives the Saved grid, and every other position gives History.
     */
    override fun createFragment(position: Int): Fragment =
        if (position == LibraryTab.Saved.ordinal)
            GuideGridFragment.newInstance(PlaceTab.Saved)
        else
            GuideGridFragment.newInstance(PlaceTab.History)

    override fun getItemCount(): Int {
        return LibraryTab.values().size
    }
}
