/*
 * After every layout change of the observed view, moves the card's product-actions popup to match
 * the new layout; the eight coordinate arguments are not read.
 */
package app.linkinput

import android.view.View
import com.valrivel.widget.AddMediaCardView

class LayoutChangeListener(private val cardView: AddMediaCardView) :
    View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Nothing happens when the card has no product-actions view or its state is not a popup
        // state.
        AddMediaCardView.productActionsOf(cardView)?.let {
            if (cardView.cardState.isPopupState()) {
                cardView.positionPopup(it)
            }
        }
    }
}
