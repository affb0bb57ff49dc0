/*
 * Maps a selected index to its link target and passes it to the fragment's handleAction.
 */
package app.guide.preview

import app.guide.model.LinkTarget

class ItemSelectedLambda(private val fragment: BasePreviewFragment, private val items: List<LinkTarget>) : (Int) -> Unit {
  override fun invoke(index: Int) {
    val item = items[index]
    fragment.handleAction(item)
  }
}
