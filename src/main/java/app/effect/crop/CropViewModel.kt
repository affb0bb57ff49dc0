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

    // The names AdvancedModeFragment observes these by. Reset puts back the stored crop; apply
    // takes the preview's framing (aspectChanged) and ends cropping (applied). This simple crop
    // tool has no rotate or flip buttons, so it sends no cropEvent.
    val cropChanged get() = resetEvent
    val aspectChanged = applyEvent.pickEvents { it }
    val applied = applyEvent.pickEvents { it }
    val rotated = cropEvent.pickEvents { it }
    val flipped = cropEvent.pickEvents { it }
}
