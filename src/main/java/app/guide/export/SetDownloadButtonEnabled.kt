/*
 * Enables or disables the activity's primary button to match the Boolean it receives.
 */
package app.guide.export

import com.valrivel.feature.guide.export.ExportValrivelActivity

class SetDownloadButtonEnabled(private val activity: ExportValrivelActivity): (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        activity.binding.primaryButton.isEnabled = enabled
    }
}
