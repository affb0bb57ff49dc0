/*
 * Dialog callback that unlinks the guide by nulling its data and details; the dialog itself is
 * ignored.
 */
package app.guide.linkedaction

import app.dialog.GenericDialog

class ClearLinkedGuideHandler(private val fragment: LinkedActionMenuFragment) : (GenericDialog) -> Unit {
  override fun invoke(unused: GenericDialog) = with(fragment.viewModel) {
    linkedGuideData.value = null
    detailsData.value = null
  }
}
