/*
 * On click, toggles the card's linked-actions menu: it asks for the menu open exactly when the
 * tooltip is currently hidden, and closed when it is showing.
 */
package app.linkinput

import android.view.View
import com.valrivel.widget.AddMediaCardView

internal class AddMediaCardClickListener(
  private val addMediaCardView: AddMediaCardView
) : View.OnClickListener {
  override fun onClick(v: View?) {
    AddMediaCardView.setLinkedActionsMenuOpenFor(
      addMediaCardView,
      !addMediaCardView.isLinkedActionsTooltipVisible()
    )
  }
}
