/*
 * On a click, runs the add action when the preview has no media and the edit action otherwise.
 */
package app.linkinput

import android.view.View
import com.valrivel.widget.MediaPreview

class MediaPreviewClickHandler(private val preview: MediaPreview) : Function1<View, Unit> {
    override fun invoke(view: View) {
        timber.log.Timber.w(view.toString())
        // Only a non-null result from the chosen action stops playback on the surface and shows
        // the still image; a missing action or a null result changes nothing.
        if (preview.mediaInfo.isEmpty()) {
            if (preview.mediaAddAction != null && preview.mediaAddAction!!.invoke() != null) {
                preview.surfaceView.stop()
                preview.imageView.visibility = View.VISIBLE
            }
        } else if (preview.mediaEditAction != null && preview.mediaEditAction!!.invoke() != null) {
            preview.surfaceView.stop()
            preview.imageView.visibility = View.VISIBLE
        }
    }
}
