/*
 * Runs only while the fragment is resumed. It jumps the pager to the visible step's index without
 * animation, then starts the preview. Cover mode always uses page 0, card mode uses the page just
 * selected. Control and arrow refreshes run last.
 */
package app.editor.advanced

import androidx.viewpager2.widget.ViewPager2
import app.guide.create2.GuideCreateViewModel

class PagerResumeHandler(private val fragment: AdvancedModeFragment) : Function1<ViewPager2, Unit> {
    override fun invoke(viewPager:ViewPager2):Unit{
        if (fragment.isResumed) {
            val viewModel = fragment.viewModel
            viewModel as GuideCreateViewModel
            viewPager.setCurrentItem(viewModel.indexOfVisibleStep(fragment.getMode(), viewModel.stepIndex), false)
            when (fragment.getMode()) {
                CardMode.Cover -> {
                    fragment.requireAdapter().setPreviewMuted(0, false)
                }

                CardMode.Card -> {
                    fragment.requireAdapter().setPreviewMuted(viewPager.currentItem, false)
                }
            }

            fragment.refreshCardControls()
            fragment.updateArrowButtons()
        }
    }
}
