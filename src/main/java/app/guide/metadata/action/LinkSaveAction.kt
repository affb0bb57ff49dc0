/*
 * Saves the link entered in the dialog. In the view model's scope it reloads the draft by id,
 * replaces its link (null included) and saves it, and it skips the save when no draft is found.
 */
package app.guide.metadata.action

import androidx.lifecycle.viewModelScope
import app.linkinput.LinkInputDialog
import kotlinx.coroutines.launch

class LinkSaveAction(
  private val fragment: GuideMetadataActionFragment
) : Function2<LinkInputDialog, String?, Unit> {

  override fun invoke(dialog: LinkInputDialog, link: String?) {
    val viewModel = fragment.viewModel
    viewModel.viewModelScope.launch {
      val selreDex = viewModel.selreDexRepository.getGuide(viewModel.draftId)
      if (selreDex != null) {
        selreDex.selreDex.link = link
        viewModel.selreDexRepository.saveDraft(selreDex.selreDex, false)
      }
    }
  }
}
