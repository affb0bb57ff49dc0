/*
 * Pauses the preview at the pager's current item when invoked with the pager.
 */
package app.editor.advanced

import androidx.viewpager2.widget.ViewPager2

class OnPageSelectedAction(val fragment: AdvancedModeFragment) : Function1<ViewPager2, Unit> {
    override fun invoke(pager: ViewPager2) {
        fragment.requireAdapter().pausePreview(pager.currentItem)
    }

}
