/*
 * Click handler that launches GuideCreateActivity for a result from the fragment's host activity,
 * with fixed arguments.
 */
package app.home.drafts

import android.view.View
import com.valrivel.feature.guide.GuideCreateActivity

class CreateGuideClickLambda(private val fragment: ValrivelSectionFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        GuideCreateActivity.launchForResult(fragment.requireHostActivity(), 100, null, null, null, false, true, 60)
    }
}
