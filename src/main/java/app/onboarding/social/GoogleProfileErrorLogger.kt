package app.onboarding.social

import app.login.google.GoogleLoginHelper
import v3.a.a

/**
 * Wraps a profile-load failure in the sign-in exception type. No navigation happens.
 */
object GoogleProfileErrorLogger : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        val wrapped = GoogleLoginHelper.GoogleSignInException(e)
        val args = arrayOf<Any>()
        a.d.f(wrapped, "Acme Google get profile failed", *args)
    }

}
