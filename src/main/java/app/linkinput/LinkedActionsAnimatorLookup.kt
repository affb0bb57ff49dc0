/*
 * Each call looks up linkedActionsAnimator inside the card and returns null when the card holds no
 * such view.
 */
package app.linkinput

import android.widget.ViewAnimator
import com.valrivel.android.R
import com.valrivel.widget.AddMediaCardView

class LinkedActionsAnimatorLookup(private val cardView: AddMediaCardView) : Function0<ViewAnimator?> {
    override fun invoke(): ViewAnimator? {
        return cardView.findViewById(R.id.linkedActionsAnimator)
    }
}
