/*
 * Saves a login response's token, or null for a null response, to the view model's session
 * storage.
 */
package app.onboarding.signup

import app.network.model.LoginResponseBody

class ApplyGoogleUser(private val viewModel: SignupFieldsViewModel) : (LoginResponseBody?) -> Unit {
  override fun invoke(loginBody: LoginResponseBody?) {
    viewModel.sessionStorage.saveToken(loginBody?.token)
  }
}
