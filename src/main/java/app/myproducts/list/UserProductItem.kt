/*
 * Row model: either one unarchived product, or the single archived entry, which carries no state.
 */
package app.myproducts.list

import app.valrivel.model.LibraryProductV2

sealed class UserProductItem {
	data class Unarchived(val product: LibraryProductV2) : UserProductItem()
	object Archived : UserProductItem()
}
