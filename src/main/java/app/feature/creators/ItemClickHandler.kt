/*
 * Click callback bound to one tile's item. It reports that item as selected to the adapter's
 * action listener, whichever view was clicked.
 */
package app.feature.creators

import android.view.View
import app.guide.model2.GuideGridItem

class ItemClickHandler(
    private val holder: FeedAdapter.TileViewHolder,
    private val item: GuideGridItem
): (View) -> Unit {
    override fun invoke(view: View) {
        holder.adapter.actionListener.onItemSelected(item)
    }
}
