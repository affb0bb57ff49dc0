/*
 * Parameterless event for the start or completion of the Facebook signup step, chosen by isStart.
 */
package app.analytics.signup

import app.analytics.event.AnalyticsEvent

class SignUpFacebookStepEvent(isStart: Boolean): AnalyticsEvent(
    if(isStart){
        "SignUp Step - Facebook Start"
    } else {
        "SignUp Step - Facebook Completed"
    },
    emptyMap()
)
