/*
 * Saves a captured bitmap on the IO dispatcher in the view model's scope and posts the resulting
 * URI to savedUri, routing any failure to handleError with unknown recoverability.
 */
package app.guide.camera

import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import com.otaliastudios.cameraview.BitmapCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PhotoCaptureCallback(val viewModel: CameraViewModel) : BitmapCallback {
    override fun onBitmapReady(bitmap: Bitmap?) {
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            try {
                timber.log.Timber.d("Processing photo taken - bitmap: ${bitmap?.width ?: 0} x ${bitmap?.height ?: 0}")
                // A null bitmap is thrown so it takes the same error path as a failed save.
                bitmap ?: run {
                    throw RuntimeException("Failed to take a photo, bitmap null")
                }
                viewModel.savedUri.postValue(viewModel.fileManager.saveBitmap(bitmap))
            } catch (t: Throwable) {
                viewModel.handleError(t, null)
            }
        }
    }
}
