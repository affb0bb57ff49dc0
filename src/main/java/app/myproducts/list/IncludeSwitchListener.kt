/*
 * Forwards each toggle of a row's include-in-shop switch to the adapter's action listener,
 * together with the product that row was bound to and the new checked state.
 */
package app.myproducts.list

import android.widget.CompoundButton
import app.valrivel.model.LibraryProductV2

class IncludeSwitchListener(
    private val holder: ProductsAdapter.UserProductViewHolder,
    private val product: LibraryProductV2
) : CompoundButton.OnCheckedChangeListener {
    
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        holder.adapter.actionListener.onIncludeInShopChanged(product, isChecked)
    }
}
