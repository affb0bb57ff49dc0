package app.effect.crop

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.base.SingleLiveEvent
import app.util.pickEvents

/**
 * Each event carries the media id of the item it concerns.
 */
class CropViewModel : BaseViewModel() {
    val closeEvent = SingleLiveEvent<Long>()
    val applyEvent = SingleLiveEvent<Long>()
    val cropEvent = SingleLiveEvent<Long>()
    val resetEvent = SingleLiveEvent<Long>()
    val totalWidth = MutableLiveData<Int>()

    // The names AdvancedModeFragment observes these by. Close and back put the stored framing back
    // on the preview (cropChanged); apply takes the preview's framing (aspectChanged) and ends
    // cropping (applied); reset lists the media's stored state on the page again (flipped). This
    // simple crop tool sends no cropEvent.
    val cropChanged get() = closeEvent
    val aspectChanged = applyEvent.pickEvents { it }
    val applied = applyEvent.pickEvents { it }
    val rotated get() = cropEvent
    val flipped get() = resetEvent
}
