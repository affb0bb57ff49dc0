package app.guide.create2

import android.content.Intent
import app.guide.products.MediaInput

/**
 * Opens the product-entry screen (com.valrivel.feature.guide.products.ProductAddActivity: data1
 * the product's media input, data2 the card's position, data3 the draft's storage folder) for
 * the card at [position]; its result comes back to CreateGuideFragment.onActivityResult.
 */
fun CreateGuideFragment.openProductEditor(position: Int, input: MediaInput, isNew: Boolean) {
    val intent = Intent().setClassName(requireContext(), "com.valrivel.feature.guide.products.ProductAddActivity")
        .putExtra("data1", input)
        .putExtra("data2", position)
        .putExtra("data3", viewModel.getStorageDirName())
    startActivityForResult(intent, productRequestCode)
}
