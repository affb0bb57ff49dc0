/*
 * Swaps the guide link button and the linked guide card: null shows the button and hides the card,
 * and otherwise the card shows the guide's title.
 */
package app.guide.linkedaction

import android.view.View
import app.guide.model.LinkedGuide

class ValrivelVisibilityUpdater(private val fragment: LinkedActionMenuFragment) : (LinkedGuide?) -> Unit {
  override fun invoke(data: LinkedGuide?) {
    if (data == null) {
      // Both states use INVISIBLE, so the hidden view keeps its layout space.
      fragment.binding.linkedValrivelLayout.root.visibility = View.INVISIBLE
      fragment.binding.linkValrivel.visibility = View.VISIBLE
    } else {
      fragment.binding.linkedValrivelLayout.root.visibility = View.VISIBLE
      fragment.binding.linkValrivel.visibility = View.INVISIBLE
      fragment.binding.linkedValrivelLayout.title.text = data.title
    }
  }
}
