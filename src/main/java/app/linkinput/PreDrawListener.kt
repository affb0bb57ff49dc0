/*
 * Before each draw, moves the product-actions popup while the card is in a popup state; returning
 * true lets the draw go ahead unchanged.
 */
package app.linkinput

import android.view.ViewTreeObserver
import com.valrivel.widget.AddMediaCardView

class PreDrawListener(private val cardView: AddMediaCardView) :
    ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        AddMediaCardView.productActionsOf(cardView)?.let {
            if (cardView.cardState.isPopupState()) {
                cardView.positionPopup(it)
            }
        }
        return true
    }
}
