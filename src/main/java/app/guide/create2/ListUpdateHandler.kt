/*
 * Receives a new item list, copies it into the preview adapter and fully refreshes it. Only when
 * the recycler view is idle does it scroll to the view model's current step and schedule a reveal
 * of the fragment's parent container before its next draw.
 */
package app.guide.create2

import android.view.ViewGroup
import androidx.core.view.OneShotPreDrawListener
import androidx.recyclerview.widget.RecyclerView
import app.guide.model2.GuideCreateItem

class ListUpdateHandler(val fragment: CreateGuideFragment) : Function1<List<GuideCreateItem>, Unit> {
    override fun invoke(list: List<GuideCreateItem>) {
        fragment.previewAdapter?.let { adapter ->
            adapter.items.clear()
            adapter.items.addAll(list)
            adapter.notifyDataSetChanged()
        }

        // While the list is scrolling, the items are still replaced but the scroll position is
        // left as it is.
        fragment.binding.recyclerView.takeIf { it.scrollState == RecyclerView.SCROLL_STATE_IDLE }?.let {
            with(fragment) {
                binding.recyclerView.scrollToPosition(getViewModel().stepIndex)
                fragment.updateScrollState(false)

                fragment.view?.parent?.let { overallContainer ->
                    if (overallContainer is ViewGroup) {
                        // The runnable runs once, just before the parent's next draw, and then the
                        // listener removes itself.
                        OneShotPreDrawListener.add(overallContainer, ContainerRevealRunnable(overallContainer, this@ListUpdateHandler))
                    }
                }

            }
        }
    }
}
