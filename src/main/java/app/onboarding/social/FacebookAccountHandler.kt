/*
 * Second step after the backend accepts a Facebook login: it starts watching the stored user and
 * routes each result onward.
 */
package app.onboarding.social

import app.base.BaseViewModelActivity
import app.network.model.LoginResponseBody
import app.util.ViewUtils

class FacebookAccountHandler(val parent: FacebookLoginResultHandler) : Function1<LoginResponseBody, Unit> {
    override fun invoke(response: LoginResponseBody) {
        val activity: BaseViewModelActivity<*> = parent.loginSuccess.owner.activity
        val viewModel = activity.viewModel as OnboardingViewModel
        // UserSessionSaver is handed to handleLoadingAndError. Passing this to
        // FacebookProfileHandler lets the later steps walk back up the parent chain to the
        // activity.
        ViewUtils.observeResult(activity, viewModel.run { viewModel.userRepository.observeUser().handleLoadingAndError(UserSessionSaver(viewModel)) }, FacebookProfileHandler(this))
    }

}
