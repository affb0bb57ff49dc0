/*
 * Writes an edited link back to a stored guide draft. The caller sets draftId, then
 * updateGuideLink loads that guide through the repository, changes its link and saves it, all
 * inside viewModelScope.
 */
package app.guide.metadata.action

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.guide.repository.GuideRepository
import app.selredex.entity.SelreDexWithRelations
import app.prefs.AppPrefs
import kotlinx.coroutines.launch
import timber.log.Timber

class GuideMetadataActionViewModel(sessionStorage: AppPrefs, val selreDexRepository: GuideRepository) : BaseViewModel() {

    var draftId: Long = 0

    var selreDexLiveData: LiveData<SelreDexWithRelations?>? = null

    private val draftMutableLiveData = MutableLiveData<SelreDexWithRelations>()

    lateinit var draft: SelreDexWithRelations

    fun updateGuideLink(link: String?) {
        viewModelScope.launch {
            Timber.d("Updating guide link to $link")
            // If the repository returns null for draftId, the coroutine ends without saving. The
            // link itself may be null and is stored as given.
            selreDexRepository.getGuide(draftId)?.let {
                it.selreDex.link = link
                selreDexRepository.saveDraft(it.selreDex, false)
            }
        }
    }
}
