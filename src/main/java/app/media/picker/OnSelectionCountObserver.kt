/*
 * Updates the import button from the observed selection count: the button is shown for a null or
 * non-zero count, and its label depends on the page type.
 */
package app.media.picker

import android.text.format.DateUtils
import android.view.View
import com.valrivel.android.R
import kotlinx.android.synthetic.main.fragment_media_picker.*

class OnSelectionCountObserver(
    private val fragment: MediaPickerFragment
) : (Int?) -> Unit {
    override fun invoke(itemCount: Int?) {
        val importButton = fragment.importButton

        importButton.visibility = if (itemCount == null || itemCount != 0) View.VISIBLE else View.GONE

        if (fragment.pickerType == PickerType.Split) {
            val selection = fragment.adapter.getSelectedItems().firstOrNull()
            // Split import needs the first selected file to last at least 20 000 ms; e.g. a file
            // of 15 000 ms disables the button and shows the select-longer text.
            if (selection != null && selection.duration >= 20 * DateUtils.SECOND_IN_MILLIS) {
                importButton.setText(R.string.split_video_into_steps)
                importButton.isEnabled = true
            } else {
                importButton.setText(R.string.split_video_select_longer)
                importButton.isEnabled = false
            }
        } else {
            // Non-Split pages need a non-null count here, or !! throws; the count chooses the
            // plural form.
            importButton.text = fragment.resources.getQuantityString(R.plurals.import_card, itemCount!!, itemCount)
        }
    }
}
