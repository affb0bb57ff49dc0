/*
 * Frame layout choices, each tied to a title string; several styles share one title, so the title
 * alone cannot tell them apart.
 */
package app.preview.model

import androidx.annotation.StringRes
import com.valrivel.android.R

enum class FrameStyle(
    @StringRes val title: Int
) {
    Framed(R.string.framed),
    FramedSplit(R.string.framed),
    FullBleed(R.string.full_bleed),
    FullBleedNoArtifacts(R.string.full_bleed),
    FullBleedSplit(R.string.full_bleed),
}
