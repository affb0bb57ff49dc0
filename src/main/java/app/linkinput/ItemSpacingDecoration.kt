/*
 * Divider decoration that swaps in the no_divider drawable and instead separates items by a
 * spacing dimension. Each item gets that spacing on its leading side unless it comes first, and on
 * its trailing side unless it comes last, so two neighbours end up twice the spacing apart.
 */
package app.linkinput

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.valrivel.android.R

class ItemSpacingDecoration(context: Context, val orientation: Int, val spacingRes: Int) :
    androidx.recyclerview.widget.DividerItemDecoration(
        context, orientation
    ) {
    val spacing = context.resources.getDimensionPixelSize(spacingRes)

    init {
        // If the drawable is missing, setDrawable is never called.
        context.getDrawable(R.drawable.no_divider)?.also { divider ->
            setDrawable(divider)
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        val childCount = parent.adapter?.itemCount
        // This holds the last adapter index. With 3 items it is 2, so position 0 gets only
        // trailing spacing and position 2 only leading spacing. A missing adapter or a single item
        // gives 0, leaving the offsets from super unchanged.
        val itemCount = if (childCount != null) childCount - 1 else 0
        if (itemCount == 0) return
        if (orientation == RecyclerView.VERTICAL) {
            outRect.top = if (position > 0) spacing else 0
            outRect.bottom = if (position < itemCount) spacing else 0
        } else {
            outRect.left = if (position > 0) spacing else 0
            outRect.right = if (position < itemCount) spacing else 0
        }
    }
}
