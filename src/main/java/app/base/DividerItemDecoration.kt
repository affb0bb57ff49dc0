/*
 * Reserves a gap under each row that the predicate accepts and draws the divider drawable in that
 * gap. getItemOffsets and onDraw both decide through hasDivider, so the space left and the line
 * drawn always match. When context is null or the drawable can't be loaded, no row gets a gap or a
 * line.
 */
package app.base

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws [drawableRes] below each row whose adapter position [hasMoreItemsPredicate] accepts.
 */
class DividerItemDecoration(
    context: Context?,
    @DrawableRes drawableRes: Int,
    private val hasMoreItemsPredicate: (Int) -> Boolean
) : RecyclerView.ItemDecoration() {

    private val divider: Drawable? = context?.let { ContextCompat.getDrawable(it, drawableRes) }

    private fun hasDivider(view: View, parent: RecyclerView): Boolean {
        val position = parent.getChildAdapterPosition(view)
        // Rows with no adapter position, such as one being removed, get no divider, and the
        // predicate is never called for them.
        return divider != null && position != RecyclerView.NO_POSITION && hasMoreItemsPredicate(position)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The !! can't fail, because hasDivider is true only when divider is non-null. A negative
        // intrinsic height, as a drawable with no fixed size gives, becomes a zero gap.
        outRect.set(0, 0, 0, if (hasDivider(view, parent)) divider!!.intrinsicHeight.coerceAtLeast(0) else 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val d = divider ?: return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDivider(child, parent)) continue
            // The divider starts below the child's bottom margin, where the reserved offset
            // begins. For example, bottom 200, margin 8 and height 2 give bounds 208 to 210.
            val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin
            d.setBounds(parent.paddingLeft, top, parent.width - parent.paddingRight, top + d.intrinsicHeight.coerceAtLeast(0))
            d.draw(c)
        }
    }
}
