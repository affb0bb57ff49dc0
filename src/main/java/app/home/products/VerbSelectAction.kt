/*
 * Handles a link and purchase mode chosen in the link dialog by storing the pair as the link
 * button's tag and refreshing the link row. It then animates the button.
 */
package app.home.products

import app.guide.model2.ProductLinkData
import app.guide.model2.PurchaseMode
import app.guide.products.ProductLinkDialog
import app.util.ViewUtils

class VerbSelectAction(val owner: FragmentHolder) : (ProductLinkDialog, String?, PurchaseMode) -> Unit {
	override fun invoke(dialog: ProductLinkDialog, link: String?, verb: PurchaseMode) {
		// Any selection marks the form as edited, even when the link is null.
		owner.fragment.isDirty = true

		val data = ProductLinkData(link, verb)
		val button = owner.fragment.binding.linkButton
		button.tag = data
		owner.fragment.updateLinkRow(data)

		// VerbSelectHideKeyboardAction is handed in so that the keyboard is hidden along with the animation.
		ViewUtils.animateView(owner.fragment.binding.linkButton,
				owner.fragment.animationDuration,
				VerbSelectHideKeyboardAction(this))
	}
}
