/*
 * When invoked with true, switches the card to the Gone state; false leaves it alone, and any
 * non-Boolean argument fails the cast.
 */
package app.linkinput

import com.valrivel.widget.AddMediaCardView

class CardVisibilityHandler(
  private val cardView: AddMediaCardView
) : Function1<Any?, Unit> {
  override fun invoke(value: Any?) {
    if (value as Boolean) {
      cardView.changeState(AddMediaCardView.CardState.Gone)
    }
  }
}
