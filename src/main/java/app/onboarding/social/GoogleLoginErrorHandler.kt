/*
 * Handles a failed backend login after Google sign-in succeeded: it marks the activity and logs
 * unexpected failures.
 */
package app.onboarding.social

import app.prefs.ServiceException
import app.login.google.GoogleLoginHelper
import timber.log.Timber

class GoogleLoginErrorHandler(val parent: GoogleLoginResultHandler) : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        // This runs for every failure, before the check below, whether or not the failure gets
        // logged.
        parent.loginSuccess.owner.activity.pendingEmail = "google"
        // A missing account is an expected outcome; only other failures are logged
        if (throwable !is ServiceException || throwable.type != ServiceException.ErrorType.THIRD_PARTY_LOGIN_NON_EXISTING_USER) {
            val wrapped = GoogleLoginHelper.GoogleSignInException(throwable)
            Timber.e(wrapped, "Acme Google login failed")
        }
    }

}
