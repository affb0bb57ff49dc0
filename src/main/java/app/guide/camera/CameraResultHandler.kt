package app.guide.camera

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.valrivel.feature.guide.camera.CameraActivity

/**
 * Returns the given Uri to the caller as RESULT_OK and closes the activity; a null Uri still
 * reports RESULT_OK.
 */
class CameraResultHandler(private val activity: CameraActivity) : (Uri?) -> Unit {
    override fun invoke(uri: Uri?) {
        val intent = Intent()
        intent.data = uri
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }
}
