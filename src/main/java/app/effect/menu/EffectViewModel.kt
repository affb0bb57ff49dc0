/*
 * Carries the effect picked in EffectMenuFragment to its observers.
 */
package app.effect.menu

import app.base.BaseViewModel
import app.base.SingleEventLiveData
import app.effect.EffectType

class EffectViewModel : BaseViewModel() {
    val effectSelection = SingleEventLiveData<EffectType>()
}
