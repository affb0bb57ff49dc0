/*
 * Loads the creator guide once, when the view model is created. It publishes the guide's title and
 * a Thumbnail720 URL for its first finished-product media, which LearnDialog observes.
 */
package app.guide.learn

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.base.SingleEventLiveData
import app.guide.model2.ImageSize
import app.guide.model2.ImageUri
import app.guide.model.MediaType
import app.guide.profile.api.GuideRepository
import kotlinx.coroutines.launch

class LearnViewModel(
    private val publishedGuideRepository: GuideRepository
) : BaseViewModel() {

    var titleLiveData = SingleEventLiveData<String>()
    var thumbnailLiveData = SingleEventLiveData<String>()

    init {
        viewModelScope.launch {
            publishedGuideRepository.getCreatorGuide().onData { guide ->
                titleLiveData.value = guide?.title
                // A guide with no finished-product media leaves the thumbnail untouched.
                guide?.finishedProductMedia?.firstOrNull()?.let {
                    val mediaType = MediaType.Image
                    // Keeps only the key's last path segment. "guides/7/photo.jpg" becomes
                    // "photo.jpg", while a key without '/' becomes empty and yields
                    // ImageUri.Empty.
                    val key = it.key?.substringAfterLast('/', "")
                    val uri = if (mediaType == MediaType.Video) {
                        key?.let { ImageUri.ValrivelVideoUri(key.substringBefore("."), key) }
                            ?: ImageUri.Empty
                    } else {
                        if (key.isNullOrBlank()) ImageUri.Empty
                        else ImageUri.ValrivelImageUri(key)
                    }
                    thumbnailLiveData.value = uri.getPresetUrl(ImageSize.Thumbnail720)
                }
            }

        }
    }
}
