/*
 * Provides the list diffing for tag feed items, treating two entries as one item, with unchanged
 * contents, whenever their tag strings are equal.
 */
package app.search.results

import androidx.recyclerview.widget.DiffUtil
import app.guide.model2.FeedItem

class GuideDiffCallback(
    private val oldList: List<FeedItem.FeedTagItem>,
    private val newList: List<FeedItem.FeedTagItem>
) : DiffUtil.Callback() {
    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition].tag == newList[newItemPosition].tag

    /**
     * Contents are compared by the same tag as identity, so an item whose tag matches is never
     * reported as changed and is not rebound.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition].tag == newList[newItemPosition].tag
}
