/*
 * Each call looks up linkedActionsButton inside the preview card and returns null when the card
 * holds no such view.
 */
package app.linkinput

import com.valrivel.android.R
import com.valrivel.widget.PreviewMediaCardView
import com.valrivel.widget.RotatingTextView

class LinkedActionsButtonLookup(private val view: PreviewMediaCardView) : Function0<RotatingTextView?> {
    override fun invoke(): RotatingTextView? {
        return view.findViewById(R.id.linkedActionsButton)
    }
}
