/*
 * Interprets a selection change in the card's description. Without focus it closes the card. With
 * focus, a collapsed cursor in QuickSelect mode that sits inside a product selection reports that
 * product to the card's listener; every other focused case refreshes the product buttons.
 */
package app.linkinput

import app.guide.products.MediaInput
import app.linkinput.ProductSelection
import app.util.ViewUtils
import com.valrivel.widget.AddMediaCardView

class QuickSelectListener(private val cardView: AddMediaCardView) :
  SelectionEditText.SelectionChangeListener {
  override fun onSelectionChanged(selStart: Int, selEnd: Int) {

    if (AddMediaCardView.descriptionOf(cardView).hasFocus()) {
      // A collapsed cursor has selStart equal to selEnd; a range selection or any other card state
      // falls through to the button refresh below.
      if (selStart == selEnd && cardView.cardState === AddMediaCardView.CardState.QuickSelect) {
        val productSelection: ProductSelection? = ViewUtils.findProductSelection(
          AddMediaCardView.descriptionOf(cardView),
          selStart
        )
        if (productSelection != null) {
          val mediaInput = MediaInput.Product(
            productSelection.text,
            productSelection.charRange,
            true
          )
          // With no listener set the product is dropped, and the early return also skips the
          // button refresh.
          cardView.cardProductActionListener?.onProductChosen(mediaInput)
          return
        }
        AddMediaCardView.updateProductButtons(cardView)
        return
      }
      AddMediaCardView.updateProductButtons(cardView)
      return
    }
    cardView.setCardState(AddMediaCardView.CardState.Gone)
  }
}
