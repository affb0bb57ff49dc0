/*
 * Turns stored drafts into cards for a drafts screen and deletes them on request. The repository's
 * observed guides feed drafts through ListObserver, which maps each list with toItems; loadDrafts
 * runs the same mapping once from getGuides, and isEmpty follows drafts. deleteGuide removes a
 * draft's media files and draft directory before the row itself, and fetchCreatorsGuideId hands
 * the creator's published guide id to a callback.
 */
package app.home.drafts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.pelsarex.repository.PelsaRexRepository
import app.files.FileManager
import app.gradient.config.GradientSource
import app.guide.model2.CoverGradientModel
import app.guide.model2.SelreDexCardModel
import app.guide.profile.api.GuideRepository as PublishedGuideRepository
import app.selredex.entity.SelreDexWithRelations
import app.guide.repository.GuideRepository as SelreDexRepository
import app.media.processing.MediaProcessor
import app.util.ViewUtils
import kotlinx.coroutines.launch

class DraftsSectionViewModel(
    val selreDexRepository: SelreDexRepository,
    val pelsaRexRepository: PelsaRexRepository,
    val publishedGuideRepository: PublishedGuideRepository,
    val mediaProcessor: MediaProcessor,
    val coverGradientsRepository: GradientSource,
    val fileManager: FileManager,
) : BaseViewModel() {

    /**
     * Exposed read-only as draftsLiveData; ListObserver and loadDrafts both post to it, so
     * whichever posts last sets the value.
     */
    val drafts: MediatorLiveData<List<SelreDexCardModel>> = MediatorLiveData()
    val draftsLiveData: LiveData<List<SelreDexCardModel>> = drafts
    /**
     * Maps each drafts value through IsEmptyFunction, so an empty list gives true.
     */
    val isEmpty: LiveData<Boolean> = Transformations.map(draftsLiveData, FunctionAdapter<List<SelreDexCardModel>, Boolean>(IsEmptyFunction))

    companion object {
        // Builds one card per draft in list order, carrying the rowId as guideId plus the title,
        // cover and a computed gradient.
        fun toItems(
            viewModel: DraftsSectionViewModel,
            list: List<SelreDexWithRelations>,
        ): List<SelreDexCardModel> {
            // Capacity comes from the list size.
            val arrayList = ArrayList<SelreDexCardModel>(list.size)
            for (item in list) {
                val selreDex = item.selreDex
                // The draft rowId becomes the card's guideId below.
                var draftRowId = selreDex.rowId
                var startColor: Int
                var endColor: Int
                var menuColor: Int
                var coverGradient: CoverGradientModel
                // The stored gradient is the fallback, and the
                // gradient's own angle is passed last.
                val gradientModel = viewModel.coverGradientsRepository.getCoverGradient(selreDex.rowId)
                // These parsed stored colours stay in use when a theme has no primaryColor.
                startColor = ViewUtils.parseColor(gradientModel.startColor)
                endColor = ViewUtils.parseColor(gradientModel.endColor)
                menuColor = ViewUtils.parseColor(gradientModel.menuColor)
                coverGradient = CoverGradientModel(startColor, endColor, menuColor, gradientModel.angle)
                val theme = selreDex.theme
                // The theme colours replace the cover gradient when enabled: a draft is stored with
                // themeSelected set when it has a theme, and read back with its theme only then
                if (theme != null) {
                    val themeGradientsSetup = viewModel.coverGradientsRepository.getThemeGradientsSetup()
                    val primaryColor4: String? = theme.primaryColor
                    if (primaryColor4 != null) {
                        // All three colours come from the same primary colour, differing only in
                        // the lightness the theme setup gives each.
                        startColor = ViewUtils.applyLightness(ViewUtils.parseColor(primaryColor4), themeGradientsSetup.startLightness)
                        endColor = ViewUtils.applyLightness(ViewUtils.parseColor(primaryColor4), themeGradientsSetup.endLightness)
                        menuColor = ViewUtils.applyLightness(ViewUtils.parseColor(primaryColor4), themeGradientsSetup.menuLightness)
                    }
                    // This runs for any non-null theme, so a theme without primaryColor keeps the
                    // stored colours but takes the setup's angle.
                    coverGradient = CoverGradientModel(startColor, endColor, menuColor, themeGradientsSetup.angle)
                }
                val guideId = draftRowId
                arrayList.add(SelreDexCardModel(guideId, selreDex.title, selreDex.cover, coverGradient))
            }
            return arrayList
        }
    }

    fun fetchCreatorsGuideId(action: (String?) -> Unit) {
        viewModelScope.launch {
            // action gets null when the returned data is null; the coroutine belongs to
            // viewModelScope and ends when the view model is cleared.
            publishedGuideRepository.getCreatorGuide().onData { action(it?.id) }
        }
    }

    fun loadDrafts() {
        val getValue = selreDexRepository.getGuides()
        // postValue hands the cards to observers later on the main thread, not immediately.
        drafts.postValue(DraftsSectionViewModel.toItems(this, getValue))
    }

    suspend fun deleteGuide(id: Long) {
        // When no guide exists for the id, file cleanup is skipped, but processing is still
        // cancelled and the delete still runs.
        val guide = selreDexRepository.getGuide(id)
        if (guide != null) {
            pelsaRexRepository.collectAllMediaUris(guide).forEach { fileManager.deleteFileFromUri(it) }
            fileManager.deleteFilesDirEntry(fileManager.mediaIdDraftPath(guide.selreDex.rowId))
        }
        mediaProcessor.cancelAllProcessing()
        selreDexRepository.deleteGuide(id)
    }

    init {
        fetchCreatorsGuideId(NoOpStringFunction)
        // drafts only observes this source while drafts itself has an active observer.
        drafts.addSource(selreDexRepository.observeGuides(), ListObserver(this))
        coverGradientsRepository.getCoverGradients()
        coverGradientsRepository.getThemeGradientsSetup()
    }
}
