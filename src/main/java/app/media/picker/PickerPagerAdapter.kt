/*
 * Creates one MediaPickerFragment per page, passing multiSelect and the PickerType under the
 * argument keys that fragment reads.
 */
package app.media.picker

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class PickerPagerAdapter(
    fragment: Fragment,
    tabs: Array<PickerType>,
    private val multiSelect: Boolean,
) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int {
        // Without multi-select only position 0, the Multiple page, exists.
        return if (multiSelect) PickerType.values().size else 1
    }

    override fun createFragment(position: Int): Fragment {
        val pickerType = PickerType.values()[position]
        return MediaPickerFragment().also {
            it.arguments = Bundle().apply {
                putBoolean("multiSelect", multiSelect)
                putSerializable("data_1", pickerType)
            }
        }
    }
}
