/*
 * Fetches a published guide's summary on the IO dispatcher and turns it into a LinkPreviewModel
 * for the share card. On success with data, it builds a cover-type page model from the subtitle,
 * still cover media, revision, card count and theme. It adds the creator's name and photo and
 * posts the result. Errors are routed to postError through onError. A result without error but
 * with null data posts nothing.
 */
package app.feature.guide.preview.thumbnail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.guide.model2.ValrivelPreviewPageModel
import app.guide.model2.StepType
import app.guide.model2.TitleModel
import app.guide.profile.api.GuideRepository
import app.guide.dto.toMediaInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SharePreviewViewModel(private val publishedGuideRepository: GuideRepository) : BaseViewModel() {
    private val mutableModel = MutableLiveData<LinkPreviewModel>()
    val model: LiveData<LinkPreviewModel> = mutableModel

    fun prepareImagePreview(publishedId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = publishedGuideRepository.fetchGuideSummary(publishedId, false)
            result.apply {
                if (!hasError) {
                    // Card count falls back to 0 when cards is null, so the fragment then inflates
                    // no progress indicators.
                    data?.also { guide ->
                        val pageModel = ValrivelPreviewPageModel(
                            "",
                            StepType.COVER,
                            TitleModel(guide.subtitle),
                            guide.covers?.stillMedia?.toMediaInfo(),
                            null,
                            guide.revision,
                            guide.cards?.size ?: 0,
                            0,
                            guide.theme,
                        )
                        val user = guide.user
                        // The share link is built from the guide's slug; it is what the fragment's
                        // view button returns to the host.
                        val linkPreviewModel = LinkPreviewModel(
                            pageModel,
                            user?.username,
                            user?.photoUrl,
                            "https://share.example/g/amp/guides/${guide.slug}"
                        )
                        // postValue is needed off the main thread; if several posts land before
                        // delivery, observers see only the last.
                        mutableModel.postValue(linkPreviewModel)
                    }
                }
            }.onError { error ->
                postError(error)
            }
        }
    }
}
