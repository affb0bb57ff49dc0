/*
 * Runs the Facebook sign-in for the onboarding screen and starts the chain of handler objects that
 * follow it. The provider result goes to FacebookLoginSuccess or FacebookLoginFailure. On success,
 * the Facebook id and token become an Integration sent to thirdPartyLogin, and its answer goes to
 * FacebookLoginResultHandler. Each handler keeps the one that created it, so later steps reach the
 * activity and view model through that chain.
 */
package app.onboarding.social

import app.base.BaseViewModelActivity
import app.network.model.FacebookUser
import app.network.model.Integration
import app.util.ViewUtils
import app.analytics.screen.screens.SignInFacebookScreen
import app.data.repository.facebook.FacebookLoginHelper
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.valrivel.feature.onboarding.OnboardingActivity

class FacebookLoginCoroutine(val activity: OnboardingActivity) {

    suspend operator fun invoke() {
        val result = activity.facebookLoginHelper.loginWithFacebook(activity)
        result.onData(FacebookLoginSuccess(this))
        result.onError(FacebookLoginFailure(this))
    }

    class FacebookLoginSuccess(val owner: FacebookLoginCoroutine) : Function1<FacebookUser, Unit> {
        override fun invoke(user: FacebookUser) {
            val activity: BaseViewModelActivity<*> = owner.activity
            val viewModel = activity.viewModel as OnboardingViewModel
            // With no pending request or no token on it, an empty token is sent instead of the
            // flow stopping.
            val accessToken = user.pendingRequest?.token ?: ""
            val integration = Integration("facebook", user.id, accessToken)
            ViewUtils.observeResult(activity, viewModel.run { viewModel.onboardingRepository.thirdPartyLogin(integration).handleLoadingAndError(SessionTokenSaver(viewModel)) }, FacebookLoginResultHandler(this))
        }

    }

    class FacebookLoginFailure(private val owner: FacebookLoginCoroutine) : Function1<Throwable, Unit> {
        override fun invoke(e: Throwable) {
            owner.activity.handleError(e)
        }

    }

}

/**
 * The onboarding sheet's Facebook button: the login runs in the activity's scope and the click
 * returns at once.
 */
fun FacebookLoginHelper.doLogin(activity: OnboardingActivity) {
    // The screen is tracked before the coroutine is launched, so the tracking runs even when the
    // login later fails.
    activity.trackScreen(SignInFacebookScreen())
    activity.lifecycleScope.launch { FacebookLoginCoroutine(activity)() }
}
