/*
 * Swaps the product link button and the linked product card: null shows the button and hides the
 * card, and otherwise the card shows the product's name.
 */
package app.guide.linkedaction

import android.view.View
import app.guide.model.LinkedProduct

class ProductVisibilityUpdater(private val fragment: LinkedActionMenuFragment) : (LinkedProduct?) -> Unit {
  override fun invoke(data: LinkedProduct?) {
    if (data == null) {
      // INVISIBLE keeps the card's space in the layout.
      fragment.binding.linkedProductLayout.root.visibility = View.INVISIBLE
      fragment.binding.linkProduct.visibility = View.VISIBLE
    } else {
      fragment.binding.linkedProductLayout.root.visibility = View.VISIBLE
      fragment.binding.linkProduct.visibility = View.INVISIBLE
      fragment.binding.linkedProductLayout.title.text = data.name
    }
  }
}
