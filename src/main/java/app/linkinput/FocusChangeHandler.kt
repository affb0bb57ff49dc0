/*
 * Swaps the description hint and the card state as the description field gains or loses focus.
 */
package app.linkinput

import android.content.Context
import android.view.View
import com.valrivel.android.R
import com.valrivel.widget.AddMediaCardView

class FocusChangeHandler(
    private val cardView: AddMediaCardView,
    private val context: Context,
    private val hint: CharSequence?
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // While focused the hint is the empty string resource; on focus loss the hint given at
        // construction, which may be null, comes back.
        AddMediaCardView.descriptionOf(cardView).hint =
            if (hasFocus) context.getString(R.string.empty) else hint
        if (hasFocus) {
            // Gaining focus refreshes the product buttons; losing it closes the card by setting it
            // to Gone.
            AddMediaCardView.updateProductButtons(cardView)
        } else {
            cardView.setCardState(AddMediaCardView.CardState.Gone)
        }

    }
}
