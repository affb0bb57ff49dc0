/*
 * Hides the keyboard through the fragment of the owning VerbSelectAction, and does nothing if that
 * fragment has no activity.
 */
package app.home.products

import androidx.constraintlayout.widget.ConstraintLayout
import app.util.ViewUtils

class VerbSelectHideKeyboardAction(val owner: VerbSelectAction) : (ConstraintLayout) -> Unit {
	override fun invoke(it: ConstraintLayout) {
		owner.owner.fragment.activity?.let { a -> ViewUtils.hideKeyboard(a) }
	}
}
