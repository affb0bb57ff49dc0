/*
 * Parameterless event for the start or completion of the Google signup step, picked by isStart.
 */
package app.analytics.signup

import app.analytics.event.AnalyticsEvent
import app.onboarding.signup.SignupForm

class SignUpGoogleStepEvent(isStart: Boolean, form: SignupForm): AnalyticsEvent(
    if(isStart){
        "SignUp Step - Google Start"
    } else {
        "SignUp Step - Google Completed"
    },
    emptyMap()
)
