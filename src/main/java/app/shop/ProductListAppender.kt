/*
 * Appends a page of products to the fragment's adapter and notifies only the inserted range; it
 * does nothing when the adapter is null.
 */
package app.shop

import app.guide.model2.ShopProduct

class ProductListAppender(private val fragment: ShopFragment): (List<ShopProduct>) -> Unit {
    override fun invoke(productList: List<ShopProduct>) {
        fragment.adapter?.apply {
            items.addAll(productList)
            // The start index is the old size: with 10 items, appending 5 gives start 10 and count
            // 5.
            notifyItemRangeInserted(items.size - productList.size, productList.size)
        }
    }
}
