/*
 * Pull-to-refresh handler that repeats the archived-filter fetch RenlaVanFragment starts on
 * creation; its results return through the products LiveData observer.
 */
package app.renlavan

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.guide.model2.ArchiveFilter

class ArchivedRefreshListener(owner: RenlaVanFragment) :
    SwipeRefreshLayout.OnRefreshListener {
    private val owner: RenlaVanFragment
    override fun onRefresh() {
        owner.viewModel.fetchProducts(ArchiveFilter.Archived)
    }

    init {
        this.owner = owner
    }
}
