package app.guide.products

import android.os.Parcelable
import app.guide.model2.ProductImage
import app.guide.model2.ProductLinkData
import app.valrivel.model.LibraryProductV2
import app.valrivel.model.ProductV2Instance
import app.selredex.entity.LocalProductV2InstanceEntity
import app.linkinput.ProductSelection
import kotlinx.android.parcel.Parcelize

/**
 * The possible stepping off points for the ProductForm, each carrying the data the form needs
 * from its caller.
 */
sealed class MediaInput : Parcelable {

  /**
   * Create an instance of a product. A ProductInstance will be created and linked with a
   * LibraryProductV2.
   *
   * @param selectedText the text that was selected (if any) when creating the instance; when blank
   *   the product's name is used instead
   * @param selection the selection that was active when the user decided to create an instance
   */
  @Parcelize
  data class CreateInstance(
    val selectedText: String,
    val selection: ProductSelection,
    val update: Boolean,
    val suggestionParams: SuggestionParams? = null,
    val link: ProductLinkData? = null,
    val productImage: ProductImage? = null,
  ) : MediaInput() {

    /**
     * Only selection and suggestionParams feed the new instance; update, link and productImage are
     * not carried into the action. A blank selectedText such as "  " falls back to the library
     * product's name, and without suggestionParams quantity and unit both stay null.
     */
    internal fun toFormAction(product: LibraryProductV2) = ProductFormAction.CreateInstance(
      ProductV2Instance(
        productId = product.id,
        description = selectedText.ifBlank { product.name },
        quantity = suggestionParams?.quantity,
        units = suggestionParams?.unit,
        range = null,
      ),
      selection = selection,
    )
  }

  /**
   * @param productInstance The instance of the product that needs updating (ProductV2Instance,
   *   NOT the LibraryProductV2)
   */
  @Parcelize
  data class UpdateInstance(val productInstance: ProductV2Instance, val isLinkedProduct: Boolean) :
    MediaInput()

  /**
   * Every field defaults to null, so AddToCard() is valid when the caller has nothing to prefill.
   */
  @Parcelize
  data class AddToCard(
    val suggestedName: String? = null,
    val link: ProductLinkData? = null,
    val productImage: ProductImage? = null,
  ) : MediaInput()

  /**
   * @param productInstance The instance of the product that needs updating
   */
  @Parcelize
  data class UpdateFromCard(
    val productInstance: LocalProductV2InstanceEntity,
    val isGuideLevelProduct: Boolean,
    val isLinkedProduct: Boolean,
  ) : MediaInput()
}
