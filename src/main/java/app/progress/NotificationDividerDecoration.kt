/*
 * Draws a divider drawable over the list, just below each visible RecyclerView child except the
 * last. Each divider spans the parent's width inside its left and right padding.
 */
package app.progress

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.valrivel.android.R

class NotificationDividerDecoration(context: Context): RecyclerView.ItemDecoration() {
    private var divider: Drawable?

    init {
        val resources = context.resources
        // mutate() keeps changes made through this instance out of the drawable's shared state.
        divider = resources.getDrawable(R.drawable.divider_notification, null)?.mutate()
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left: Int = parent.getPaddingLeft()
        val right: Int = parent.width - parent.paddingRight

        val childCount: Int = parent.childCount
        // childCount - 1 skips the last visible child, so with 0 or 1 children nothing is drawn.
        for (i in 0 until childCount - 1) {
            val child: View = parent.getChildAt(i)

            val params: RecyclerView.LayoutParams = child.layoutParams as RecyclerView.LayoutParams

            val top: Int = child.bottom + params.bottomMargin
            // A null drawable gives zero height, and the safe calls below then draw nothing.
            val bottom: Int = top + (divider?.intrinsicHeight ?: 0)

            divider?.setBounds(left, top, right, bottom)
            divider?.draw(c)
        }
    }
}
