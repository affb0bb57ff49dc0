package app.feature.guide.export.featured

import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import app.guide.dto.MediaEntity
import app.guide.model2.ImageSize

/**
 * [url] as the exporter keys its bitmaps: trimmed, a scheme-relative "//host/..." given https;
 * null when it is blank or has no scheme.
 */
fun normalizeUrl(url: String): String? {
    val trimmed = url.trim().let { if (it.startsWith("//")) "https:$it" else it }
    return trimmed.takeIf { it.isNotEmpty() && Uri.parse(it).scheme != null }
}

/** The URL of [media]'s image at [size], or null when it has none. */
internal fun FeaturedGuideExporter.coverUrlFor(media: MediaEntity, size: ImageSize): String? =
    media.resolveSource()?.getUrlForSize(size.width, size.height)?.takeIf { it.isNotEmpty() }

/** Measures [view] at [width] (its height as its content needs, at most [height]) and lays it out. */
internal fun FeaturedGuideExporter.layoutView(view: View, width: Int, height: Int) {
    view.measure(
        View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST)
    )
    view.layout(0, 0, view.measuredWidth, view.measuredHeight)
}

/** What [view] draws, at its laid-out size. */
internal fun FeaturedGuideExporter.captureBitmap(view: View): Bitmap =
    Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        .also { view.draw(Canvas(it)) }

/** [view] captured, then scaled by [scale] in both directions. */
internal fun FeaturedGuideExporter.scaleBitmap(view: View, scale: Float): Bitmap = captureBitmap(view).let {
    Bitmap.createScaledBitmap(it, (it.width * scale).toInt().coerceAtLeast(1), (it.height * scale).toInt().coerceAtLeast(1), true)
}
