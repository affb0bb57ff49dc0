/*
 * Runs the card view's edit-media click listener, doing nothing when none is set.
 */
package app.linkinput

import com.valrivel.widget.AddMediaCardView

internal class AddMediaCardAction(
  private val cardView: AddMediaCardView
) : () -> Unit {
  override fun invoke() {
    cardView.editMediaClickListener?.invoke()
  }
}
