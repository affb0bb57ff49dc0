/*
 * Opens GuideCreateActivity for a given guide id and mode from the fragment's activity.
 */
package app.home.drafts

import app.guide.create.GuideMode
import com.valrivel.feature.guide.GuideCreateActivity

class OpenGuideLambda(private val fragment: ValrivelSectionFragment) : (Long, GuideMode) -> Unit {
    override fun invoke(guideId: Long, mode: GuideMode) {
        GuideCreateActivity.start(fragment.requireActivity(), guideId, mode, null)
    }
}
