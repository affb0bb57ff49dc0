/*
 * Gives grid items evenly spread gaps, splitting each gap between the two neighbouring items so
 * every column gets the same total horizontal offset; includeEdge decides whether the outer sides
 * and the top of the first row also get spacing.
 */
package app.linkinput

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration @JvmOverloads constructor(
      private val spanCount: Int,
      private val spacing: Int,
      private val includeEdge: Boolean = false
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)

        if (position >= 0) {
            // For example, position 4 in a 3-column grid is column 1.
            val column = position % spanCount

            if (includeEdge) {
                // With edges, each column's left and right add up to spacing plus
                // spacing/spanCount; for 3 columns and spacing 30 the columns get 30/10, 20/20 and
                // 10/30, with integer division rounding down.
                outRect.left = spacing - column * spacing / spanCount
                outRect.right = (column + 1) * spacing / spanCount

                if (position < spanCount) {
                    outRect.top = spacing
                }
                outRect.bottom= spacing
            } else {
                // Without edges the outer sides get nothing: 0/20, 10/10 and 20/0 for the same
                // numbers, and every row except the first gets top spacing.
                outRect.left = column * spacing / spanCount
                outRect.right = spacing - (column + 1) * spacing / spanCount
                if (position >= spanCount) {
                    outRect.top = spacing
                }
            }
        } else {
            // A negative position means the view has no adapter position, so it gets no offsets at
            // all.
            outRect.left=0
            outRect.right=0
            outRect.top=0
            outRect.bottom=0
        }
    }
}
