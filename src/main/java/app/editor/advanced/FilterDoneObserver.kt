/*
 * For the received id, looks up the stored card item and puts that item's saved filter back on the
 * current page's preview; no item found means no change.
 */
package app.editor.advanced

import app.guide.create2.GuideCreateViewModel

class FilterDoneObserver(private val fragment: AdvancedModeFragment, fixDurations: Boolean, combinedMedia: Boolean) : Function1<Long, Unit> {
    override fun invoke(it:Long):Unit{
        val vm = fragment.viewModel as GuideCreateViewModel
        vm.getCardItem(fragment.cardType, fragment.currentCardId, it)
            ?.let { item ->
                fragment.requireAdapter().findHolder(fragment.binding.viewPager.currentItem)?.mediaPreview?.setFilter(item.filter)
            }
    }
}
