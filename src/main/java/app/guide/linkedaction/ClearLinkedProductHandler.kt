/*
 * Dialog callback that unlinks the product by nulling linkedItem and loadedData; a null linkedItem
 * makes ProductVisibilityUpdater show the link button again.
 */
package app.guide.linkedaction

import app.dialog.GenericDialog

class ClearLinkedProductHandler(private val fragment: LinkedActionMenuFragment) : (GenericDialog) -> Unit {
  override fun invoke(unused: GenericDialog) = with(fragment.viewModel) {
    linkedItem.value = null
    loadedData.value = null
  }
}
