/*
 * Fills a Bundle with one guide preview's arguments: on each invoke it writes the id, format,
 * frame style, output parent directory and position under fixed string keys.
 */
package app.guide.preview.stories

import android.os.Bundle
import app.guide.formats.PinFormat
import app.preview.model.FrameStyle

class GuideArgsWriter(
    val guideId: Long,
    val formatType: PinFormat,
    val previewStyle: FrameStyle,
    val outputParentDir: String,
    val position: Int,
) : Function1<Bundle, Unit> {

    override fun invoke(bundle: Bundle) {
        bundle.putLong("guide_id", guideId)
        bundle.putSerializable("format_type", formatType)
        bundle.putSerializable("preview_style", previewStyle)
        bundle.putSerializable("output_parent_dir", outputParentDir)
        bundle.putInt("position", position)
    }
}
