/*
 * Runs the Google sign-in for the onboarding screen and starts the chain of handler objects that
 * follow it. The provider result goes to GoogleLoginSuccess or GoogleLoginFailure. On success, an
 * Integration is sent to thirdPartyLogin, and its answer goes to GoogleLoginResultHandler. Each
 * handler keeps the one that created it, so later steps reach the activity and view model through
 * that chain.
 */
package app.onboarding.social

import app.base.BaseViewModelActivity
import app.network.model.GoogleUser
import app.network.model.Integration
import app.util.ViewUtils
import app.login.google.GoogleLoginHelper
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.analytics.screen.screens.SignInGoogleScreen
import com.valrivel.feature.onboarding.OnboardingActivity

class GoogleLoginCoroutine(val activity: OnboardingActivity) {

    suspend operator fun invoke() {
        // Unlike the Facebook flow, the screen event is posted inside the coroutine, after the
        // click handler has already returned.
        activity.postEvent(SignInGoogleScreen())
        val result = activity.googleSignInHelper.loginWithGoogle(activity, true)
        result.onData(GoogleLoginSuccess(this))
        result.onError(GoogleLoginFailure(this))
    }

    class GoogleLoginSuccess(val owner: GoogleLoginCoroutine) : Function1<GoogleUser, Unit> {
        override fun invoke(user: GoogleUser) {
            val activity: BaseViewModelActivity<*> = owner.activity
            val viewModel = activity.viewModel as OnboardingViewModel
            // The provider name, user id and access token make up the Integration.
            // SessionTokenSaver is passed alongside the request.
            val integration = Integration("google", user.id, user.accessToken)
            ViewUtils.observeResult(activity, viewModel.run { viewModel.onboardingRepository.thirdPartyLogin(integration).handleLoadingAndError(SessionTokenSaver(viewModel)) }, GoogleLoginResultHandler(this))
        }

    }

    class GoogleLoginFailure(private val owner: GoogleLoginCoroutine) : Function1<Throwable, Unit> {
        override fun invoke(e: Throwable) {
            owner.activity.handleError(e)
        }

    }

}

/**
 * The onboarding sheet's Google button: the login runs in the activity's scope and the click
 * returns at once.
 */
fun GoogleLoginHelper.doLogin(activity: OnboardingActivity) {
    activity.lifecycleScope.launch { GoogleLoginCoroutine(activity)() }
}
