/*
 * Finds the card's product actions group by resource id on each call, returning null when the card
 * has no such child.
 */
package app.linkinput

import android.view.ViewGroup
import com.valrivel.android.R
import com.valrivel.widget.AddMediaCardView

class ProductActionsLookup(
    val cardView: AddMediaCardView
) : () -> ViewGroup? {
    override fun invoke(): ViewGroup? {
        return cardView.findViewById<ViewGroup>(R.id.productActions)
    }
}
