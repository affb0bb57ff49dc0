/*
 * Callback that launches persistDraft in viewModelScope, so the save is tied to the view model's
 * lifetime and is cancelled when it is cleared.
 */
package app.guide.tags

import androidx.lifecycle.viewModelScope
import com.valrivel.feature.guide.tags.GuideMetadataActivity
import kotlinx.coroutines.launch

class SaveDraftAction(private val activity: GuideMetadataActivity) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        val viewModel = activity.viewModel

        viewModel.viewModelScope.launch {
            viewModel.persistDraft()
        }
    }
}
