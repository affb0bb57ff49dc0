/*
 * Loads one local media entity off the main thread, keeps its speed as the editable value, and
 * exposes the entity as media. Update and cancel events carry the media id, or 0 while the media
 * has not loaded.
 */
package app.guide.speed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.base.SingleEventLiveData
import app.guide.model2.Effect as EditToolUpdate
import app.guide.repository.GuideRepository
import app.selredex.entity.LocalMediaEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SliderValueViewModel(private val selreDexRepository: GuideRepository) : BaseViewModel() {

    var speed: Float = 1f

    val media: LiveData<LocalMediaEntity>

    private val updateEvent = MutableLiveData<EditToolUpdate>()
    val updates: LiveData<EditToolUpdate> = updateEvent

    val backEvent = SingleEventLiveData<Long>()

    private val mediaLive = MutableLiveData<LocalMediaEntity>()

    init {
        media = mediaLive
    }

    fun init(mediaId: Long) {
        // This runs on Dispatchers.Default, so the result goes out with postValue; a null lookup
        // leaves media unset and speed at 1.
        viewModelScope.launch(Dispatchers.Default) {
            selreDexRepository.getLocalMedia(mediaId)?.let {
                speed = it.videoSpeed
                mediaLive.postValue(it)
            }
        }
    }

    fun emitCancel() {
        backEvent.value = media.value?.id ?: 0
    }

    fun emitUpdate(shouldApply: Boolean) {
        // The type stays null until the media has loaded.
        updateEvent.postValue(EditToolUpdate.Speed(media.value?.id ?: 0, media.value?.type, speed, shouldApply))
    }
}
