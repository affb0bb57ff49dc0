/*
 * Returns the card's media preview child, found by resource id anew on each invocation of this
 * function object.
 */
package app.linkinput

import com.valrivel.android.R
import com.valrivel.widget.AddMediaCardView
import com.valrivel.widget.MediaPreview

class AddMediaCardPreviewLookup(
    val cardView: AddMediaCardView
) : () -> MediaPreview {
    override fun invoke(): MediaPreview {
        return cardView.findViewById(R.id.mediaPreview)
    }
}
