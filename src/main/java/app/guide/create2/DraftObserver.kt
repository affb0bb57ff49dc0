/*
 * Watches a draft stream and copies each emitted value into the view model's guide, skipping
 * emissions equal to the draft it already holds.
 */
package app.guide.create2

import androidx.lifecycle.Observer
import app.selredex.entity.SelreDexWithRelations

class DraftObserver<T>(private val viewModel: GuideCreateViewModel) : Observer<T> {
    override fun onChanged(o: T?) {
        val newDraftValue = o as SelreDexWithRelations?
        if (newDraftValue == null || newDraftValue != viewModel.guide) {
            viewModel.guide = newDraftValue
        } else {
            timber.log.Timber.d("Draft event posted from database, but draft did not change -- skipping updating draft")
        }
    }
}
