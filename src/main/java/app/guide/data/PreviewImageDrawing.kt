package app.guide.data

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import app.util.ViewUtils

/**
 * The key under which a preview image is loaded and looked up: null for a blank URL, a
 * scheme-relative URL ("//host/...") given https, any other URL as it is.
 */
fun ViewUtils.normalizeUrl(url: String): String? = when {
    url.isBlank() -> null
    url.startsWith("//") -> "https:$url"
    else -> url
}

/** Lays the renderer out off screen: the given width exactly, its content's own height. */
fun measure(view: View, width: Int) {
    view.measure(
        View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    )
    view.layout(0, 0, view.measuredWidth, view.measuredHeight)
}

/** The measured view drawn into a bitmap of its size. */
fun View.renderBitmap(): Bitmap =
    Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888).also { draw(Canvas(it)) }

/** The card miniatures of a partial preview image: a grid of 3 per row, 2 rows. */
val TextMode.cardsPerRow: Int get() = 3

val TextMode.rowsCount: Int get() = 2
