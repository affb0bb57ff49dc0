/*
 * Records a loaded user as the current session: it switches the user, saves the user and registers
 * them with intercomIntegration.
 */
package app.onboarding.social

import com.valrivel.data.models.User

class UserSessionSaver(private val viewModel: OnboardingViewModel) : Function1<User?, Unit> {
    override fun invoke(user: User?) {
        // A null user is skipped entirely, so storage is left unchanged.
        if (user != null) {
            viewModel.sessionStorage.switchUser(user.username)
            viewModel.sessionStorage.saveUser(user)
            viewModel.intercomIntegration.registerUser(user)
        }
    }

}
