package unnamed

import android.view.View
import app.guide.camera.CameraDefaults
import com.otaliastudios.cameraview.CameraView
import com.valrivel.android.R
import com.valrivel.feature.gallery.GalleryPickerActivity
import com.valrivel.feature.guide.camera.CameraActivity

/**
 * The CameraActivity buttons: 0 capture, 1 switches the camera's facing, 2 opens the gallery
 * picker for the same media types (its result closes the camera through onActivityResult),
 * 3 closes, 4 shows or hides the timer options.
 */
class CameraClickAction(private val branch: Int, private val activity: CameraActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        when (branch) {
            0 -> activity.viewModel.startCapture()
            1 -> activity.findViewById<CameraView>(R.id.cameraView).apply {
                toggleFacing()
                CameraDefaults.facing = facing
            }
            2 -> GalleryPickerActivity.launch(activity, GALLERY_REQUEST, activity.mimeTypes, activity.storageDirectory, activity.multiSelect)
            3 -> activity.finish()
            4 -> activity.findViewById<View>(R.id.dashedTop).apply {
                visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
        }
    }

    companion object {
        const val GALLERY_REQUEST = 1
    }
}
