/*
 * Holds the repository the embed preview fragment queries and the guide page model it posts,
 * exposed read-only for observing.
 */
package app.feature.guide.preview.thumbnail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.guide.model2.ValrivelPreviewPageModel
import app.guide.repository.GuideRepository

class EmbedThumbnailViewModel(
    val selreDexRepository: GuideRepository,
) : BaseViewModel() {
    private val durationMutable = MutableLiveData<Long>()
    /**
     * This is public and mutable so the fragment's background coroutine can post the built page
     * model. Observers should use guideLive.
     */
    val guideMutable = MutableLiveData<ValrivelPreviewPageModel>()
    val guideLive: LiveData<ValrivelPreviewPageModel> = guideMutable
}
