/*
 * Passes a swiped row's adapter position to the recycler view's snap position listener, if one is
 * set; swipe direction is ignored.
 */
package app.guide.create2

import androidx.recyclerview.widget.RecyclerView
import com.valrivel.feature.guide.basic.CreationRecyclerView

internal class CreationSwipeCallback(private val crv: CreationRecyclerView) : SwipeToDeleteCallback() {

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        crv.snapPositionListener?.invoke(viewHolder.adapterPosition)
    }
}
