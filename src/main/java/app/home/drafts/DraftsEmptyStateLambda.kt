/*
 * Given whether the draft list is empty, schedules visibility updates for the empty view and the
 * grid through ViewUtils.runDelayed with zero delay.
 */
package app.home.drafts

import androidx.recyclerview.widget.RecyclerView
import app.util.ViewUtils
import com.valrivel.android.R

class DraftsEmptyStateLambda(private val fragment: ValrivelSectionFragment) : (Boolean) -> Unit {
    override fun invoke(isEmpty: Boolean) {
        ViewUtils.runDelayed(fragment.findCachedViewById(R.id.emptyView), 0L, EmptyStateVisibility(isEmpty), 1)
        // The cast is nullable, so a null lookup passes null instead of throwing.
        ViewUtils.runDelayed(fragment.findCachedViewById(R.id.gridView) as RecyclerView?, 0L, NonEmptyListVisibility(isEmpty), 1)
    }
}
