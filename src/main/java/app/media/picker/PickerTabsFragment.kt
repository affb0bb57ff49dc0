/*
 * Hosts the picker pages in a ViewPager2 with a TabLayout above it, opening at the tab given by
 * the tabToSelect argument. The order of pickerTypes must match PickerType's declaration order,
 * because PickerPagerAdapter pages by PickerType.values() while TabConfigurator labels tabs by
 * pickerTypes.
 */
package app.media.picker

import android.os.Bundle
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseSharedViewModelFragment
import app.util.argument
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.valrivel.android.R
import gallery.picker.GalleryPickerViewModel

class PickerTabsFragment : BaseSharedViewModelFragment<GalleryPickerViewModel>(
    GalleryPickerViewModel::class
) {

    val pickerTypes: Array<PickerType> by lazy(PickerTypesFactory)
    private val multiSelect: Boolean by argument("multiSelect")
    private val initialTab: PickerType by argument("tabToSelect")

    override fun getLayoutId() = R.layout.fragment_media_picker_tabs

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layout = view.findViewById<TabLayout>(R.id.tabLayout)
        pickerTypes.forEach { type ->
            layout.newTab().apply {
                tag = type
                setText(type.title)
            }.also { tab ->
                layout.addTab(tab, layout.tabCount == 0)
            }
        }
        // Without multi-select the pager has one page, so the tab strip is hidden.
        layout.visibility = if (multiSelect) View.VISIBLE else View.GONE
        view.findViewById<ViewPager2>(R.id.viewPager).apply {
            adapter = PickerPagerAdapter(this@PickerTabsFragment, pickerTypes, multiSelect)
            // Jumps without animation; ViewPager2 clamps the index to its last page, so Split
            // falls back to page 0 when only one page exists.
            setCurrentItem(initialTab.ordinal, false)
        }.let {
            // attach rebuilds the tabs from the pager through TabConfigurator, and the true flag
            // repopulates them whenever the adapter's data changes.
            TabLayoutMediator(
                view.findViewById(R.id.tabLayout),
                view.findViewById(R.id.viewPager),
                true,
                TabConfigurator(this)
            ).attach()
        }
    }

    override fun showProgress() {
    }

    private object PickerTypesFactory : () -> Array<PickerType> {
        override fun invoke(): Array<PickerType> {
            return arrayOf(
                PickerType.Multiple,
                PickerType.Split
            )
        }
    }
}
