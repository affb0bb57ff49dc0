/*
 * Applies a filter to the current page's preview at once. Only when apply is set does it save the
 * filter, launching SetFilterCoroutine in the view model scope. The filter's own id is passed as
 * clipId unless the observer was built with filterChangeEvent, which passes null.
 */
package app.editor.advanced

import app.guide.create2.GuideCreateViewModel
import app.guide.create2.SetFilterCoroutine
import app.guide.model2.Effect
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class FilterChangedObserver(private val fragment: AdvancedModeFragment, private val filterChangeEvent: Boolean, combinedMedia: Boolean) : Function1<Effect.Filter, Unit> {
    override fun invoke(it:Effect.Filter):Unit{
        fragment.requireAdapter().findHolder(fragment.binding.viewPager.currentItem)?.mediaPreview?.setFilter(it.filter)
        if (it.apply) {
            val clipId: Long? = if (!filterChangeEvent) it.id else null
            val vm = fragment.viewModel as GuideCreateViewModel
            vm.viewModelScope.launch {
                SetFilterCoroutine(vm, fragment.cardType, fragment.currentCardId, clipId, it.filter)(this)
            }
        }
    }
}
