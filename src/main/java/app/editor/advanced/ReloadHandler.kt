/*
 * Whatever Int arrives, reloads the cards for the fragment's current card type and id.
 */
package app.editor.advanced

import app.guide.create2.GuideCreateViewModel

class ReloadHandler(private val fragment: AdvancedModeFragment, fixDurations: Boolean) : Function1<Int, Unit> {
    override fun invoke(it:Int):Unit{
        (fragment.viewModel as GuideCreateViewModel).reloadCards(fragment.cardType, fragment.currentCardId)
    }
}
