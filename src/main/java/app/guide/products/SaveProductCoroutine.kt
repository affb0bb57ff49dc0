/*
 * Saves the product and, on success, builds an instance for the given form mode and posts the
 * matching navigation action.
 */
package app.guide.products

import app.guide.model2.PurchaseMode
import app.valrivel.model.ProductV2Instance
import com.valrivel.feature.common.products.ProductFormViewModel

// creates or updates the product, then navigates with the resulting instance for the current form mode
internal suspend fun saveProduct(viewModel: EnterProductViewModel, name: String?, product: String?, verb: PurchaseMode?, includeInShop: Boolean, saveMode: MediaInput, quantity: String?, description: String?, units: String?) {
    // name!! throws NullPointerException if the caller passes a null name.
    val updatedProductData = viewModel.createOrUpdateProduct(name!!, product, verb, includeInShop)
    // On error only UpdateException is posted; no navigation happens.
    updatedProductData?.onError {
        viewModel.postError(ProductFormViewModel.ProductExceptions.UpdateException())
    }
    // Success with null data returns without navigating.
    updatedProductData?.onData { newProduct -> newProduct ?: return@onData
        when (saveMode) {
            is MediaInput.AddToCard -> {
                // A null quantity falls back to the product name; for example, a null quantity and
                // the name "Rice" give the quantity "Rice".
                val newProductInstance = ProductV2Instance(newProduct.id, quantity ?: newProduct.name, description?.trim(), units, null)
                viewModel.navigation.value = ProductFormAction.AddToCard(newProductInstance)
            }
            is MediaInput.UpdateInstance -> {
                // The range comes from the instance being updated; the add and create paths pass
                // null.
                val newProductInstance = ProductV2Instance(newProduct.id, quantity ?: newProduct.name, description?.trim(), units, saveMode.productInstance.range)
                viewModel.navigation.value = ProductFormAction.UpdateInstance(newProductInstance, true)
            }
            is MediaInput.CreateInstance -> {
                val newProductInstance = ProductV2Instance(newProduct.id, quantity ?: newProduct.name, description?.trim(), units, null)
                viewModel.navigation.value = ProductFormAction.CreateInstance(newProductInstance, saveMode.selection)
            }
            is MediaInput.UpdateFromCard -> {
                val entity = saveMode.productInstance
                // Each field keeps the entity's value unless a non-null one is given. For example,
                // units null keeps entity.units, and the description is trimmed before use.
                val draftInstance = entity.copy(
                    productId = newProduct.id,
                    quantity = quantity ?: entity.quantity,
                    description = description?.trim() ?: entity.description,
                    units = units ?: entity.units
                )
                viewModel.navigation.value = ProductFormAction.UpdateFromCard(draftInstance)
            }
        }
    }

}
