/*
 * Click callback for a guide cell's cover: it passes the icon and avatar views, the guide and the
 * holder's adapter position to the adapter's click listener.
 */
package app.discover.ui

import android.view.View
import app.guide.model2.GuideGridItem

internal class GuideImageClickHandler(
    private val holder: GuideAdapter.GuideViewHolder,
    private val creator: GuideGridItem
) : (View) -> Unit {
    override fun invoke(view: View) {
        val gridListener = holder.adapter.clickListener
        val image = holder.binding.icon
        val avatar = holder.binding.avatar
        gridListener.onCoverClicked(listOf(image, avatar), creator, holder.adapterPosition)
    }
}
