package app.home.products

import app.util.ViewUtils

class LinkDialogDismissAction(val owner: FragmentHolder) : () -> Unit {
	override fun invoke() {
		// DismissHideKeyboardAction is handed in, and it hides the keyboard for this animation.
		ViewUtils.animateView(owner.fragment.binding.linkButton,
				owner.fragment.animationDuration,
				DismissHideKeyboardAction(this))
	}
}
