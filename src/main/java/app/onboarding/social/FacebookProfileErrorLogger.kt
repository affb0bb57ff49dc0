/*
 * Logs a failure to load the user after a Facebook login. It does not navigate or tell the
 * activity.
 */
package app.onboarding.social

import app.data.repository.facebook.FacebookLoginHelper
import timber.log.Timber

object FacebookProfileErrorLogger : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        val wrapped = FacebookLoginHelper.WrappedLoginException(e)
        Timber.e(wrapped, "Acme Facebook get profile failed")
    }

}
