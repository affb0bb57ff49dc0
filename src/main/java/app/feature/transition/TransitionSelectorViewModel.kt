/*
 * Holds the screen's state. selectedTransitionKey is pendingTransitionKey typed read-only, and
 * animationEnabled starts as true so its observer receives a value.
 */
package app.feature.transition

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.SingleEventLiveData
import app.theme.base.BaseViewModel

class TransitionSelectorViewModel : BaseViewModel() {
  val pendingTransitionKey = MutableLiveData<String>()
  val selectedTransitionKey: LiveData<String> = pendingTransitionKey
  val animationEnabled = SingleEventLiveData<Boolean>()

  init {
    animationEnabled.value = true
  }
}
