/*
 * Click handler that opens the product create/edit screen from the binder's fragment, passing 140
 * and a new-product input built with true.
 */
package app.shop

import android.view.View
import app.products.form.ProductInput
import com.valrivel.feature.products.CreateEditProductActivity

class AddProductClickListener(private val binder: EmptyShopBinder): (View) -> Unit {
    override fun invoke(view: View) {
        CreateEditProductActivity.start(
            binder.fragment,
            140,
            ProductInput.NewProduct(true)
        )
    }
}
