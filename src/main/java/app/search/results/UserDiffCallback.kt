/*
 * Compares two lists of person feed items for DiffUtil. Rows match when their user ids are equal.
 * Matching rows count as unchanged when username, name and photo URL are all equal.
 */
package app.search.results

import androidx.recyclerview.widget.DiffUtil
import app.guide.model2.FeedItem

class UserDiffCallback(
        val oldItems: List<FeedItem.FeedPersonItem>,
        val newItems: List<FeedItem.FeedPersonItem>) : DiffUtil.Callback() {

    override fun getOldListSize() = oldItems.size

    override fun getNewListSize() = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition].user.id == newItems[newItemPosition].user.id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Other user fields are ignored, so a change only in them is not reported as a content
        // change.
        return oldItems[oldItemPosition].user.username == newItems[newItemPosition].user.username &&
                oldItems[oldItemPosition].user.name == newItems[newItemPosition].user.name &&
                oldItems[oldItemPosition].user.photoUrl == newItems[newItemPosition].user.photoUrl
    }
}
