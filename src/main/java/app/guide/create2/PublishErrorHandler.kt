package app.guide.create2

import app.guide.create2.GuideCreateViewModel
import app.selredex.entity.SelreDexWithRelations
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Runs when createGuide fails; the guide goes into the message and the throwable is recorded
 * with it.
 */
class PublishErrorHandler(
    private val guide: SelreDexWithRelations,
    private val viewModel: GuideCreateViewModel
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        viewModel.publishErrorEvents.postValue(Unit)
        FirebaseCrashlytics.getInstance().log("Error publishing guide: $guide")
        FirebaseCrashlytics.getInstance().recordException(error)
    }
}
