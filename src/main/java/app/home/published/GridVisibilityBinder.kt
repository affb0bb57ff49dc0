/*
 * Callable that sets a RecyclerView GONE when isEmpty is true and VISIBLE otherwise, the inverse
 * of EmptyVisibilityBinder.
 */
package app.home.published

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridVisibilityBinder(
    private val isEmpty: Boolean
) : (RecyclerView) -> Unit {
    override fun invoke(view: RecyclerView): Unit = with(view) {
        visibility = if (isEmpty) View.GONE else View.VISIBLE
    }
}
