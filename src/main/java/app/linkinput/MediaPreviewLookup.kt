/*
 * Each call looks up mediaPreview inside the preview card and returns it as a MediaPreviewSimple.
 */
package app.linkinput

import com.valrivel.android.R
import com.valrivel.widget.MediaPreviewSimple
import com.valrivel.widget.PreviewMediaCardView

class MediaPreviewLookup(private val view: PreviewMediaCardView) : Function0<MediaPreviewSimple> {
    override fun invoke(): MediaPreviewSimple {
        return view.findViewById(R.id.mediaPreview)
    }
}
