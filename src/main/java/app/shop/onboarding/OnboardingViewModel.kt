/*
 * Exposes the onboarding mode only as read-only LiveData, starting at SwipeToNext.
 */
package app.shop.onboarding

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel

class OnboardingViewModel : BaseViewModel() {
    private val mutableMode = MutableLiveData(OnboardingMode.SwipeToNext)
    val modeData : LiveData<OnboardingMode> = mutableMode
}
