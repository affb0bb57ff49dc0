/*
 * Each call looks up the view with id description inside the card, so it always reflects the
 * card's current view hierarchy.
 */
package app.linkinput

import com.valrivel.android.R
import com.valrivel.widget.AddMediaCardView
import com.valrivel.widget.autosize.AutoSizeEditText

class DescriptionLookup(private val cardView: AddMediaCardView) : Function0<AutoSizeEditText> {
    override fun invoke(): AutoSizeEditText {
        return cardView.findViewById(R.id.description)
    }
}
