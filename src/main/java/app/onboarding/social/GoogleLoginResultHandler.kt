package app.onboarding.social

import app.prefs.Data
import app.network.model.GoogleUser
import app.onboarding.social.GoogleLoginCoroutine.GoogleLoginSuccess

/**
 * Sends a backend login success on to the user fetch and a failure to GoogleLoginErrorHandler.
 */
class GoogleLoginResultHandler(val loginSuccess: GoogleLoginSuccess) : Function1<Data<GoogleUser>, Unit> {
    override fun invoke(login: Data<GoogleUser>) {
        login.onData(GoogleAccountHandler(this))
        login.onError(GoogleLoginErrorHandler(this))
    }

}
