/*
 * Writes published id, format and an optional user into a fragment argument Bundle under keys that
 * ThumbnailPreviewFragment reads back lazily.
 */
package app.feature.guide.preview.thumbnail

import android.os.Bundle
import app.guide.formats.PinFormat
import com.valrivel.data.models.User

class ThumbnailArgsWriter(
    private val publishedIdArg: String,
    private val formatArg: PinFormat,
    private val userArg: User?
) : (Bundle) -> Unit {
    override fun invoke(args: Bundle) {
        args.putString("data_1", publishedIdArg)
        args.putSerializable("data_2", formatArg)
        args.putSerializable("data_3", userArg)
    }

}
