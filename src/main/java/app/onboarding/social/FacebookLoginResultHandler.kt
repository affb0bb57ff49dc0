/*
 * Splits the backend's answer to a Facebook login. Data goes to FacebookAccountHandler to load the
 * user, and errors go to FacebookLoginErrorHandler.
 */
package app.onboarding.social

import app.prefs.Data
import app.network.model.LoginResponseBody
import app.onboarding.social.FacebookLoginCoroutine.FacebookLoginSuccess

class FacebookLoginResultHandler(val loginSuccess: FacebookLoginSuccess) : Function1<Data<LoginResponseBody>, Unit> {
    override fun invoke(login: Data<LoginResponseBody>) {
        login.onData(FacebookAccountHandler(this))
        login.onError(FacebookLoginErrorHandler(this))
    }

}
