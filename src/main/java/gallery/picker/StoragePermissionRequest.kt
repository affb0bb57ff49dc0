/*
 * Invoking this requests read-external-storage permission through the activity's rxPermissions and
 * returns the subscription's Disposable, which the caller must keep or dispose. The callback gets
 * true only when granted and false for every denial, with or without rationale.
 */
package gallery.picker

import android.Manifest
import com.valrivel.feature.gallery.GalleryPickerActivity
import io.reactivex.disposables.Disposable

class StoragePermissionRequest(val activity: GalleryPickerActivity, val resultCallback: (Boolean) -> Unit) : () -> Disposable {
    override fun invoke(): Disposable {
        return activity.rxPermissions.requestEach(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe { permission ->
            if (activity.isFinishing || activity.isDestroyed) {
                return@subscribe
            }
            if (permission.granted) {
                resultCallback(true)
            } else if (permission.shouldShowRequestPermissionRationale) {
                resultCallback(false)
            } else {
                resultCallback(false)
            }
        }
    }
}
