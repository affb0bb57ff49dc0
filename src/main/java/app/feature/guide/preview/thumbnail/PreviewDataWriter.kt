/*
 * Writes a guide's published id, format, frame style and optional creator into a Bundle when
 * invoked as a function. Readers must use these exact key names, which differ from
 * PreviewArgsWriter's. A null creator is still written under its key.
 */
package app.feature.guide.preview.thumbnail

import android.os.Bundle
import app.guide.formats.PinFormat
import app.preview.model.FrameStyle
import com.valrivel.data.models.User

class PreviewDataWriter(
    private val publishedId: String,
    private val format: PinFormat,
    private val style: FrameStyle,
    private val creator: User?
) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        bundle.putString("data_1", publishedId)
        bundle.putSerializable("data_2", format)
        bundle.putSerializable("preview_style", style)
        bundle.putSerializable("foreign_creator", creator)
    }
}
