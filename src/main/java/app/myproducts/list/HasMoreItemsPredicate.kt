/*
 * Returns true for every adapter position except the last, e.g. positions 0 to 3 of 5 rows.
 */
package app.myproducts.list

class HasMoreItemsPredicate(
    private val adapter: ProductsAdapter
) : (Int) -> Boolean {
    
    override fun invoke(position: Int): Boolean {
        return position < adapter.itemCount - 1
    }
}
