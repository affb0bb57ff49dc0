/*
 * Each call looks up mediaPreviewHolder inside the preview card and returns it as a CardView.
 */
package app.linkinput

import androidx.cardview.widget.CardView
import com.valrivel.android.R
import com.valrivel.widget.PreviewMediaCardView

class MediaPreviewHolderLookup(private val view: PreviewMediaCardView) : Function0<CardView> {
    override fun invoke(): CardView {
        return view.findViewById(R.id.mediaPreviewHolder)
    }
}
