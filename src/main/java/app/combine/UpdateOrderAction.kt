package app.combine

class UpdateOrderAction(
    private val fragment: CombineMediaFragment
) : () -> Unit {
    override fun invoke() {
        val fragment1 = fragment
        // Renumbers selectedOrder from the list order and hands that list to the view model.
        fragment1.viewModel.updateOrder(fragment1.mediaAdapter.updatePositions())
    }
}
