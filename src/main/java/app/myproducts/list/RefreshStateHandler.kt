/*
 * Passes the view model's isEmpty flag straight to the fragment's empty-state toggle.
 */
package app.myproducts.list

class RefreshStateHandler(
    private val fragment: UserProductsFragment
) : (Boolean) -> Unit {
    
    override fun invoke(isEmpty: Boolean) {
        fragment.updateEmptyState(isEmpty)
    }
}
