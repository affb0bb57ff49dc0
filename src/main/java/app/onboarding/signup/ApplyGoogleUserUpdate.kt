/*
 * Passes a login response's token, null when the response is null, to the view model's session
 * storage.
 */
package app.onboarding.signup

import app.network.model.LoginResponseBody

class ApplyGoogleUserUpdate(private val viewModel: SignupFieldsViewModel) : (LoginResponseBody?) -> Unit {
  override fun invoke(loginBody: LoginResponseBody?) {
    viewModel.sessionStorage.saveToken(loginBody?.token)
  }
}
