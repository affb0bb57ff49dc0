/*
 * Ignores the pager it receives and opens the fragment's cover picker.
 */
package app.editor.advanced

import androidx.viewpager2.widget.ViewPager2

class OpenCoverPickerAction(val fragment: AdvancedModeFragment) :
    Function1<ViewPager2, Unit> {
    override fun invoke(pager: ViewPager2) {
        fragment.openCoverPicker()
    }
}
