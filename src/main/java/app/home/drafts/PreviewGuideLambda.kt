/*
 * Starts ValrivelPreviewActivity for the creator's guide id from the owning click handler's
 * fragment; a null id does nothing.
 */
package app.home.drafts

import app.impression.model.TriggerPlace
import com.valrivel.feature.guide.view.ValrivelPreviewActivity

class PreviewGuideLambda(private val owner: PreviewClickLambda) : (String?) -> Unit {
    override fun invoke(guideId: String?) {
        if (guideId != null) {
            ValrivelPreviewActivity.start(owner.fragment.requireActivity(), guideId, TriggerPlace.EMPTY, null, true, null, null, 104)
        }
    }
}
