package app.home.products

import app.util.ViewUtils

class PreviewSetupAction(val owner: FragmentHolder) : () -> Unit {
	override fun invoke() {
		// PreviewClickAction is handed in, and it hides the keyboard for this animation.
		ViewUtils.animateView(owner.fragment.binding.linkButton,
				owner.fragment.animationDuration,
				PreviewClickAction(this))
	}
}
