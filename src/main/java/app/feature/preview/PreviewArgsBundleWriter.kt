/*
 * When invoked as a (Bundle) -> Unit, writes the preview arguments into a Bundle under the same
 * four keys ImagePreviewFragment reads back. A null outputParentDir or creator is stored as null.
 */
package app.feature.preview

import android.os.Bundle
import app.guide.formats.PinFormat
import com.valrivel.data.models.User

class PreviewArgsBundleWriter(
    val timestampMillis: Long,
    val previewFormat: PinFormat,
    val outputParentDir: String?,
    val creator: User?
) : (Bundle) -> Unit {

    override fun invoke(bundle: Bundle) {
        bundle.putLong("data_1", timestampMillis)

        bundle.putSerializable("data_2", previewFormat)

        bundle.putString("data_3", outputParentDir)

        bundle.putSerializable("foreign_creator", creator)
    }
}
