/*
 * Splits the backend's answer to a Google login. Data goes to GoogleAccountHandler to load the
 * user, and errors go to GoogleLoginErrorHandler.
 */
package app.onboarding.social

import app.prefs.Data
import app.network.model.LoginResponseBody
import app.onboarding.social.GoogleLoginCoroutine.GoogleLoginSuccess

class GoogleLoginResultHandler(val loginSuccess: GoogleLoginSuccess) : Function1<Data<LoginResponseBody>, Unit> {
    override fun invoke(login: Data<LoginResponseBody>) {
        login.onData(GoogleAccountHandler(this))
        login.onError(GoogleLoginErrorHandler(this))
    }

}
