/*
 * Writes the arguments of a preview screen into a Bundle as six fixed keys. The reading side has
 * to use the same key strings and types.
 */
package app.guide.preview3

import android.os.Bundle
import app.guide.formats.PinFormat
import app.preview.model.FrameStyle
import com.valrivel.data.models.User

/**
 * Being a (Bundle) -> Unit, an instance can be passed wherever a Bundle-filling lambda is
 * expected. foreignCreator may be null, and then null is stored under its key.
 */
class PreviewArgsWriter(
    val guideId: Long,
    val formatType: PinFormat,
    val previewStyle: FrameStyle,
    val outputParentDir: String,
    val position: Int,
    val foreignCreator: User?
) : (Bundle) -> Unit {

    override fun invoke(bundle: Bundle) {
        bundle.putLong("guide_id", guideId)
        bundle.putSerializable("format_type", formatType)
        bundle.putSerializable("preview_style", previewStyle)
        bundle.putSerializable("output_parent_dir", outputParentDir)
        bundle.putInt("position", position)
        bundle.putSerializable("foreign_creator", foreignCreator)
    }
}
