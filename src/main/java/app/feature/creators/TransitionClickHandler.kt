/*
 * Click callback that starts a shared-element transition. It passes the adapter's transition ID,
 * the named shared views, the item and the holder's current position.
 */
package app.feature.creators

import android.view.View
import app.guide.model2.FeedItem
import app.guide.model2.GuideGridItem

class TransitionClickHandler(
    private val holder: FeedAdapter.TileViewHolder,
    private val item: FeedItem
): (View) -> Unit {
    override fun invoke(view: View) {
        val owner = holder.adapter
        owner.actionListener.onTransitionClick(
            owner.transitionId,
            listOf(holder.imageView, holder.avatarView).filter {
                it.transitionName?.isNotBlank() == true
            },
            item as GuideGridItem,
            holder.adapterPosition
        )
    }
}
