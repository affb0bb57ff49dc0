/*
 * Given to DividerItemDecoration, it answers whether an index is below the adapter's item count.
 * It reads the count on every call, so it follows changes to the list.
 */
package app.renlavan

import app.guide.products.ProductLibraryAdapter

class ItemPositionPredicate(adapter: ProductLibraryAdapter) : Function1<Int, Boolean> {
    val adapter: ProductLibraryAdapter
    override fun invoke(index: Int): Boolean =
        index < adapter.itemCount

    init {
        this.adapter = adapter
    }
}
