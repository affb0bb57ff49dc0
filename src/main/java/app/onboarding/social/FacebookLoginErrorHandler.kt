/*
 * Handles a failed backend login after Facebook sign-in succeeded: it marks the activity and logs
 * unexpected failures.
 */
package app.onboarding.social

import app.prefs.ServiceException
import app.data.repository.facebook.FacebookLoginHelper
import timber.log.Timber

class FacebookLoginErrorHandler(val parent: FacebookLoginResultHandler) : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        // This runs for every failure, before the check below, whether or not the failure gets
        // logged.
        parent.loginSuccess.owner.activity.pendingEmail = "facebook"
        // A missing account is an expected outcome; only other failures are logged
        if (throwable !is ServiceException || throwable.type != ServiceException.ErrorType.THIRD_PARTY_LOGIN_NON_EXISTING_USER) {
            val wrapped = FacebookLoginHelper.WrappedLoginException(throwable)
            Timber.e(wrapped, "Acme Facebook login failed")
        }
    }

}
