/*
 * Holds the stop-motion screen state: the media id, the chosen fps (starting at 5), and the events
 * the fragment posts for observers.
 */
package app.effect.stopmotion

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.base.SingleEventLiveData
import app.guide.model2.Effect

class StopMotionViewModel : BaseViewModel() {
    var mediaId: Long = 0
    var fps: Int = 5

    var fpsEvent = MutableLiveData<Effect.Fps?>()

    val applyEvent = SingleEventLiveData<Long>()
    val cancelEvent = SingleEventLiveData<Long>()
}
