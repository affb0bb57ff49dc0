/*
 * Opens the gallery picker for multi-select on the given tab, with the guide title as storage
 * directory, and starts it for a result under request code 5.
 */
package app.guide.create

import android.content.Intent
import app.media.picker.PickerType
import app.guide.model2.Step
import com.valrivel.feature.gallery.GalleryPickerActivity
import com.valrivel.feature.guide.GuideCreateActivity

class GalleryLauncher(val activity: GuideCreateActivity) : (PickerType) -> Unit {

    override fun invoke(tabToSelect: PickerType) {
        val requestCode = 5
        // Media types always come from the STEP type, whatever tab is chosen.
        val mediaTypes = Step.StepType.STEP.getMediaTypes()
        val editGuideGuideTitle = activity.viewModel.title
        val intent = Intent(activity, GalleryPickerActivity::class.java).apply {
            putExtra("multiSelect", true)
            putExtra("mediaTypes", mediaTypes)
            putExtra("tabToSelect", tabToSelect)
            putExtra("storage_dir", editGuideGuideTitle)
        }
        activity.startActivityForResult(intent, requestCode)
    }
}
