/*
 * Applies an onboarding mode to a preview activity's views. It is written as a function of
 * OnboardingMode, so it can be handed over anywhere such a function is accepted.
 */
package app.shop.onboarding

import android.view.View
import com.valrivel.android.R
import com.valrivel.feature.guide.view.onboarding.PreviewOnboardingActivity
import kotlinx.android.synthetic.main.activity_preview_onboarding.*

class OnboardingModeObserver(private val activity: PreviewOnboardingActivity) : (OnboardingMode) -> Unit {
    // Exactly one of the two layouts is visible per mode. Swipe mode labels the button "next" and
    // tap mode labels it "done".
    override fun invoke(mode: OnboardingMode) = when(mode) {
        OnboardingMode.SwipeToNext -> {
            activity.run {
                tapToNextLayout.visibility = View.GONE
                swipeToNextLayout.visibility = View.VISIBLE
                continueButton.setText(R.string.next)
            }
        }
        OnboardingMode.TapToNext -> {
            activity.run {
                tapToNextLayout.visibility = View.VISIBLE
                swipeToNextLayout.visibility= View.GONE
                continueButton.setText(R.string.done)
            }
        }
    }
}
