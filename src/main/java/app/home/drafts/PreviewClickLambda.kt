/*
 * On click, fetches the creator's guide id from the drafts view model and previews it.
 */
package app.home.drafts

import android.view.View

class PreviewClickLambda(val fragment: ValrivelSectionFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        (fragment.getViewModel() as DraftsSectionViewModel).fetchCreatorsGuideId(PreviewGuideLambda(this))
    }
}
