/*
 * Smoothly scrolls a creation recycler view to the stored position; the position must be non-null
 * when invoked, or the call throws.
 */
package app.guide.create2

import com.valrivel.feature.guide.basic.CreationRecyclerView

class ScrollToPositionAction(
    private val position: Int?,
) : Function1<CreationRecyclerView, Unit> {

    override operator fun invoke(recyclerView: CreationRecyclerView) {
        recyclerView.smoothScrollToPosition(position!!)
    }
}
