/*
 * Shows the include_in_shop_failed string in a long snackbar each time it is invoked; the Unit
 * argument is ignored.
 */
package app.myproducts.list

import com.google.android.material.snackbar.Snackbar
import com.valrivel.android.R

class SaveErrorHandler(
    private val fragment: UserProductsFragment
) : (Unit) -> Unit {
    
    override fun invoke(productSave: Unit) {
        Snackbar.make(fragment.vb.root, R.string.include_in_shop_failed, Snackbar.LENGTH_LONG).show()
    }
}
