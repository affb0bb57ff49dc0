/*
 * Forwards a selected guide to the screen's view model to rebuild its cards; a null selection does
 * nothing.
 */
package app.guide.create

import app.selredex.entity.SelreDexWithRelations
import com.valrivel.feature.guide.GuideCreateActivity

class CardSelectHandler(val activity: GuideCreateActivity) : (SelreDexWithRelations?) -> Unit {

    override fun invoke(guide: SelreDexWithRelations?) {
        guide?.let {
            activity.viewModel.rebuildCards(it)
        }
    }
}
