/*
 * Compares two guide lists for DiffUtil, treating entries as equal only when both guideId and the
 * liked flag match.
 */
package app.guide.preview

import androidx.recyclerview.widget.DiffUtil
import app.guide.dto.PublishedGuide

class GuideDiffCallback(private val oldList: List<PublishedGuide>, private val newList: List<PublishedGuide>) : DiffUtil.Callback() {
  override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
    // Item identity is delegated to content equality, so a change in liked shows up as a removal
    // plus an insertion rather than as an in-place change.
    return areContentsTheSame(oldItemPosition, newItemPosition)
  }

  override fun getOldListSize(): Int {
    return oldList.size
  }

  override fun getNewListSize(): Int {
    return newList.size
  }

  override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
    val oldProduct = oldList[oldItemPosition]
    val newProduct = newList[newItemPosition]

    return oldProduct.guideId == newProduct.guideId && oldProduct.liked == newProduct.liked
  }
}
