/*
 * Handles a publish attempt made without a draft id: it logs an IllegalStateException carrying the
 * value of guideIdLazy, then shows an error dialog.
 */
package app.guide.create

import app.dialog.GenericDialog
import com.valrivel.android.R
import com.valrivel.feature.guide.GuideCreateActivity

class PublishErrorHandler(val activity: GuideCreateActivity) : (Unit) -> Unit {

    override fun invoke(unit: Unit) {
        timber.log.Timber.e(
            IllegalStateException(
                "currentDraft id was null and user tried to publish, " +
                        "id from extras: ${activity.guideIdLazy.value}"
            )
        )

        // Both the OK button and dismissal finish the activity, so the screen closes either way.
        GenericDialog.create(
            title = null,
            description = R.string.error_update_guide,
            primaryButtonTitle = R.string.ok,
            primaryButtonAction = { activity.finish() },
            onDismiss = { activity.finish() }
        )
            .show(
                activity.supportFragmentManager,
                activity.dialogTag
            )
    }
}
