/*
 * Logs a failure to load the user after a Google login. It does not navigate or tell the activity.
 */
package app.onboarding.social

import app.login.google.GoogleLoginHelper
import timber.log.Timber

object GoogleProfileErrorLogger : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        val wrapped = GoogleLoginHelper.GoogleSignInException(e)
        Timber.e(wrapped, "Acme Google get profile failed")
    }

}
