/*
 * Reopens the import-from-web dialog with the URL from the import error, passing true as its
 * second argument.
 */
package app.guide.create

import app.guide.importing.ImportGuideError
import com.valrivel.feature.guide.GuideCreateActivity

class OptionSelectedHandler(val activity: GuideCreateActivity) : (ImportGuideError) -> Unit {

    override fun invoke(it: ImportGuideError) {
        val attemptedUrl = it.attemptedUrl
        activity.showImportFromWebDialog(attemptedUrl, true)
    }
}
