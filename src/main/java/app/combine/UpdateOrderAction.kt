/*
 * Renumbers selectedOrder, then saves the list order to the view model.
 */
package app.combine

class UpdateOrderAction(
    private val fragment: CombineMediaFragment
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.updateOrder(fragment.mediaAdapter.updatePositions())
    }
}
