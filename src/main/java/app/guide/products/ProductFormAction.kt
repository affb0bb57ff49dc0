/*
 * Six Parcelable cases of one sealed type, so a `when` over them can be exhaustive; the card cases
 * carry a LocalProductV2InstanceEntity, and the others carry a ProductV2Instance.
 */
package app.guide.products

import android.os.Parcelable
import app.selredex.entity.LocalProductV2InstanceEntity
import app.valrivel.model.ProductV2Instance
import app.linkinput.ProductSelection
import kotlinx.android.parcel.Parcelize

/**
 * The actions that can be performed within the ProductForm.
 */
sealed class ProductFormAction : Parcelable {

  /**
   * MediaInput.CreateInstance.toFormAction builds this case, taking the description from the
   * selected text or, when that is blank, from the product name.
   */
  @Parcelize
  data class CreateInstance(
    val productInstance: ProductV2Instance,
    val selection: ProductSelection,
  ) : ProductFormAction()

  @Parcelize
  data class UpdateInstance(val productInstance: ProductV2Instance, val libraryProductUpdated: Boolean) :
    ProductFormAction()

  @Parcelize
  data class DeleteInstance(val productInstance: ProductV2Instance) : ProductFormAction()

  @Parcelize
  data class AddToCard(val productInstance: ProductV2Instance) : ProductFormAction()

  @Parcelize
  data class UpdateFromCard(val productInstance: LocalProductV2InstanceEntity) : ProductFormAction()

  @Parcelize
  data class DeleteFromCard(val productInstance: LocalProductV2InstanceEntity) : ProductFormAction()
}
