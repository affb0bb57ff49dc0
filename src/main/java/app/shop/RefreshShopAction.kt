/*
 * Refetches the fragment user's shop without a reset, so paging continues from the current page.
 */
package app.shop

class RefreshShopAction(private val fragment: ShopFragment): () -> Unit {
    override fun invoke() {
        fragment.viewModel.fetchShop(fragment.user.id, false)
    }
}
