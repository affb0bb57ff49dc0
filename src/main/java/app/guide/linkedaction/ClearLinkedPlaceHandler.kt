/*
 * Dialog callback that unlinks the place by nulling placeState; the dialog itself is ignored.
 */
package app.guide.linkedaction

import app.dialog.GenericDialog

class ClearLinkedPlaceHandler(private val fragment: LinkedActionMenuFragment) : (GenericDialog) -> Unit {
  override fun invoke(unused: GenericDialog) = with(fragment.viewModel) {
    fragment.viewModel.placeState.value = null
  }
}
