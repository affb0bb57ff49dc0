package app.media.processing

import androidx.annotation.StringRes
import com.valrivel.android.R

/**
 * Processing stages, each holding the string resource id of its label.
 */
enum class ProcessingStage(@StringRes val causeStringRes: Int) {
    Processing(R.string.process),
    Verify(R.string.verify),
    Upload(R.string.upload),
    Unknown(R.string.unknown);
}
