/*
 * Reports a completed sign-up to the Facebook SDK as its standard completed-registration event,
 * with the sign-up method as the registration-method parameter.
 */
package app.analytics3

import android.app.Application
import android.os.Bundle
import app.prefs.AppPrefs
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger

/** Sends the app events through the Facebook SDK's AppEventsLogger. */
class AnalyticsTrackerImpl(
    private val application: Application,
    private val prefs: AppPrefs,
    private val logger: AppEventsLogger
) : AnalyticsTracker {

    override fun logSignUp(userId: String, method: String) {
        // The user id is static on AppEventsLogger, so it is set before logging and stays on later
        // events too.
        AppEventsLogger.setUserID(userId)
        logger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, Bundle().apply {
            putString(AppEventsConstants.EVENT_PARAM_REGISTRATION_METHOD, method)
        })
    }
}
