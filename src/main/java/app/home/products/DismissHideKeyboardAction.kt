/*
 * Hides the keyboard through the owning fragment's activity, and does nothing when the fragment
 * has no activity.
 */
package app.home.products

import androidx.constraintlayout.widget.ConstraintLayout
import app.util.ViewUtils

class DismissHideKeyboardAction(val owner: LinkDialogDismissAction) : (ConstraintLayout) -> Unit {
	override fun invoke(it: ConstraintLayout) {
		owner.owner.fragment.activity?.let { a -> ViewUtils.hideKeyboard(a) }
	}
}
