package app.onboarding.social

import app.prefs.Data
import app.network.model.FacebookUser
import app.onboarding.social.FacebookLoginCoroutine.FacebookLoginSuccess

/**
 * Sends a backend login success on to the user fetch and a failure to FacebookLoginErrorHandler.
 */
class FacebookLoginResultHandler(val loginSuccess: FacebookLoginSuccess) : Function1<Data<FacebookUser>, Unit> {
    override fun invoke(login: Data<FacebookUser>) {
        login.onData(FacebookAccountHandler(this))
        login.onError(FacebookLoginErrorHandler(this))
    }

}
