/*
 * When import is pressed, publishes the selected files in selection order to the view model: Split
 * pages write splitSelection, all others multipleSelection.
 */
package app.media.picker

import android.view.View

class OnImportClickListener(
    private val fragment: MediaPickerFragment
) : (View) -> Unit {
    override fun invoke(view: View) {
        val index = MediaPickerFragment.defaultPosition
        if (fragment.pickerType == PickerType.Split) {
            fragment.viewModel.splitSelection.value = fragment.adapter.getSelectedItems()
        } else {
            fragment.viewModel.multipleSelection.value = fragment.adapter.getSelectedItems()
        }
    }
}
