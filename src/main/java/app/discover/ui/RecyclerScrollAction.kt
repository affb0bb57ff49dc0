/*
 * Restores a saved list scroll position and offset through the discover fragment's grid controller
 * when it is invoked with a RecyclerView.
 */
package app.discover.ui

import androidx.recyclerview.widget.RecyclerView

class RecyclerScrollAction(
    private val scrollPosition: ScrollData,
    parent: DiscoverUpdateHandler
) : Function1<RecyclerView, Unit> {

    private val parent = parent

    override fun invoke(recyclerView: RecyclerView) {
        // Does nothing if the controller was cleared in onDestroyView or has no layout manager.
        parent.fragment.guidesController?.layoutManager?.scrollToPositionWithOffset(
            scrollPosition.position,
            scrollPosition.offset
        )
    }
}
