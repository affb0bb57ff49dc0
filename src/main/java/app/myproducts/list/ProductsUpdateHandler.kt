/*
 * Turns the view model's pair of archived and unarchived product lists into adapter rows. It adds
 * one row per unarchived product, then one archived entry if any archived products exist. The new
 * rows are diffed against the current ones, swapped in, and the diff is dispatched.
 */
package app.myproducts.list

import androidx.recyclerview.widget.DiffUtil
import app.home.products.ProductListDiffCallback
import app.valrivel.model.LibraryProductV2

class ProductsUpdateHandler(
    private val fragment: UserProductsFragment
) : (Pair<List<LibraryProductV2>, List<LibraryProductV2>>) -> Unit {
    
    override fun invoke(update: Pair<List<LibraryProductV2>, List<LibraryProductV2>>) {
        // The first element of the pair is archived and the second is unarchived, so swapping them
        // would mislabel the rows.
        val (archived, unarchived) = update
        val unarchivedItems = unarchived.mapTo(mutableListOf()) { UserProductItem.Unarchived(it) }
        val archivedItems = when {
            archived.isNotEmpty() -> listOf(UserProductItem.Archived)
            else -> emptyList()
        }
        
        // Rows are skipped while the fragment has no adapter, such as after onDestroyView.
        fragment.adapter?.also { adapter ->
            val items = unarchivedItems + archivedItems
            // calculateDiff runs now, against the old contents of adapter.products; clearing first
            // would diff against an empty list.
            val diffResult = DiffUtil.calculateDiff(ProductListDiffCallback(adapter.products, items))
            
            with(adapter.products) {
                clear()
                addAll(items)
            }
            
            diffResult.dispatchUpdatesTo(adapter)
        }
        
        
        // This only hides the empty state; showing it is left to RefreshStateHandler through
        // isEmpty.
        val showEmpty = unarchived.isEmpty() && archived.isEmpty()
        if (!showEmpty) {
            fragment.updateEmptyState(false)
        }
    }
}
