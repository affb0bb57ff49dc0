/*
 * Moves the pager to the visible-step index that the view model maps from the stored position in
 * the current mode.
 */
package app.editor.advanced

import androidx.viewpager2.widget.ViewPager2
import app.guide.create2.GuideCreateViewModel

class SetCurrentPageAction(val fragment: AdvancedModeFragment, val position: Int) :
    Function1<ViewPager2, Unit> {
    override fun invoke(pager: ViewPager2) {
        pager.setCurrentItem((fragment.viewModel as GuideCreateViewModel).indexOfVisibleStep(fragment.mode,position))
    }
}
