/*
 * Carries the media list chosen in the picker through a SingleEventLiveData, reachable under two
 * names that return the same object.
 */
package app.media.pick

import app.base.BaseViewModel
import app.base.SingleEventLiveData
import app.selredex.entity.LocalMediaEntity

class PickViewModel : BaseViewModel() {

    val mediaLiveData = SingleEventLiveData<List<LocalMediaEntity>>()

    // The name AdvancedModeFragment observes it by.
    val mediaPicked get() = mediaLiveData

}
