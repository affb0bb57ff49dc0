/*
 * Fills a Bundle with preview arguments when invoked as a function; SharePreviewFragment reads the
 * published_id and preview_format keys back through its argument delegates.
 */
package app.feature.guide.preview.thumbnail

import android.os.Bundle
import app.guide.formats.PinFormat

class PreviewArgsWriter(
    private val publishedId: String, private val shortCode: String,
    private val format: PinFormat
) : Function1<Bundle, Unit> {
    override fun invoke(bundle: Bundle) {
        bundle.putString("published_id", publishedId)
        bundle.putString("short_code", shortCode)
        bundle.putSerializable("preview_format", format)
    }
}
