/*
 * Previews a chosen filter on the edit screen and records it in the view model's operations only
 * when the effect is applied.
 */
package app.guide.editmedia

import app.guide.model2.Effect
import com.valrivel.android.R
import com.valrivel.widget.MediaPreview

class FilterChangeListener(private val fragment: EditMediaFragment) :
    (Effect.Filter) -> Unit {
    override fun invoke(effect: Effect.Filter) {

        fragment.view?.findViewById<MediaPreview>(R.id.mediaPreview)?.setFilter(effect.filter)
        if(effect.apply) {
            fragment.viewModel.operations.filter = effect.filter
        }
    }
}
