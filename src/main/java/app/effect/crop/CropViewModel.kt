package app.effect.crop

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.base.SingleLiveEvent

/**
 * Each event carries the media id of the item it concerns.
 */
class CropViewModel : BaseViewModel() {
    val closeEvent = SingleLiveEvent<Long>()
    val applyEvent = SingleLiveEvent<Long>()
    val cropEvent = SingleLiveEvent<Long>()
    val resetEvent = SingleLiveEvent<Long>()
    val totalWidth = MutableLiveData<Int>()
}
