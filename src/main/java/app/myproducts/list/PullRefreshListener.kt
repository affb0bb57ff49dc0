/*
 * Asks the fragment's view model to reload products when the user pulls to refresh.
 */
package app.myproducts.list

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class PullRefreshListener(private val fragment: UserProductsFragment) :
        SwipeRefreshLayout.OnRefreshListener {
    
    override fun onRefresh() {
        fragment.viewModel.refreshProducts()
    }
}
