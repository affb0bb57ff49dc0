/*
 * Writes a published id, short code and embed format into a fragment argument Bundle, under the
 * keys that EmbedPreviewFragment reads back lazily.
 */
package app.feature.guide.preview.thumbnail

import android.os.Bundle
import app.guide.formats.PinFormat

class EmbedPreviewArgsWriter(
    private val publishedIdArg: String,
    private val shortCodeArg: String,
    private val formatArg: PinFormat,
) : (Bundle) -> Unit {
    override fun invoke(args: Bundle) {
        args.putString("published_id", publishedIdArg)
        args.putString("short_code", shortCodeArg)
        args.putSerializable("preview_format", formatArg)
    }
}
