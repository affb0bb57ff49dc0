/*
 * Callback run for an empty publish result: it posts null to draftDeletedEvents and logs the guide
 * to Crashlytics.
 */
package app.guide.create2

import app.guide.create2.GuideCreateViewModel
import app.selredex.entity.SelreDexWithRelations
import com.google.firebase.crashlytics.FirebaseCrashlytics

class EditDeletedHandler(
    private val guide: SelreDexWithRelations,
    private val viewModel: GuideCreateViewModel
) : () -> Unit
{

    override fun invoke() {
        viewModel.draftDeletedEvents.postValue(null)
        FirebaseCrashlytics.getInstance().log("Editing deleted guide: $guide")
    }
}
