/*
 * Carries the add-card screen's choices to observers: a step type posted through selectCardType,
 * and a close event.
 */
package app.card.add

import app.base.BaseViewModel
import app.base.SingleEventLiveData
import app.guide.model2.Step

class AddItemViewModel : BaseViewModel() {
    val cardTypeLiveData = SingleEventLiveData<Step.StepType>()

    val closeEvent = SingleEventLiveData<Unit>()

    fun selectCardType(cardType: Step.StepType) {
        cardTypeLiveData.postValue(cardType)
    }
}
