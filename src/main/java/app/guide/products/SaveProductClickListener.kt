/*
 * Handles a save click by choosing which image request goes into the form's rawFormState. If the
 * current image is not a suggested one, that image is edited by its full-size url. Otherwise a new
 * image is requested, searched by the product name or, failing that, the display text.
 */
package app.guide.products

import android.view.View
import app.valrivel.model.ProductImageRequest
import com.valrivel.feature.common.products.ProductFormViewModel

class SaveProductClickListener(private val fragment: ProductFormFragment) : (View) -> Unit {
  override fun invoke(view: View) {
    // Throws if the fragment's view model is not a ProductFormViewModel.
    val viewModel = fragment.viewModel as ProductFormViewModel
    val binding = fragment.binding
    val name = binding.productName.text?.toString()
    val displayText = binding.productDisplayText.text?.toString()
    val imageRequest = viewModel.mediaStateLive.value
    when {
      // A missing image state and a suggested image both fall through to a new image search.
      imageRequest != null && !imageRequest.isSuggestedImage -> {
        viewModel.rawFormState.value = ProductImageRequest.EditImage(imageRequest.fullSizeUrl)
      }
      else -> {
        val search = when {
          // For example, a name of "  " with display text "Red mug" searches "Red mug". When both
          // are blank, the display text is passed on as it is.
          name.isNullOrBlank() -> displayText
          else -> name
        }
        viewModel.rawFormState.value = ProductImageRequest.NewImage(search)
      }
    }
  }
}
