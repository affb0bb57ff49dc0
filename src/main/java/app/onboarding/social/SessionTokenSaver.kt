/*
 * Stores the auth token from a login response in session storage.
 */
package app.onboarding.social

import app.network.model.LoginResponseBody

class SessionTokenSaver(private val viewModel: OnboardingViewModel) : Function1<LoginResponseBody?, Unit> {
    override fun invoke(response: LoginResponseBody?) {
        // A null response passes a null token to saveAuthToken.
        viewModel.sessionStorage.saveAuthToken(response?.token)
    }

}
