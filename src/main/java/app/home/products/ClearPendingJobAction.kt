/*
 * Cancels the pending job of the owner's view model, which must cast to ProductFormViewModel.
 */
package app.home.products

import com.valrivel.feature.common.products.ProductFormViewModel

class ClearPendingJobAction(val owner: ProductFormFragment<*>) : () -> Unit {
	override fun invoke() {
		val viewModel = owner.getViewModel() as ProductFormViewModel
		if (viewModel.job != null) {
			viewModel.job?.cancel()
		}
	}
}
