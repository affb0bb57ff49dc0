/*
 * Parameterless signup-start event; every instance has the same name and empty parameters.
 */
package app.analytics.signup

import app.analytics.event.AnalyticsEvent

class SignUpStartedEvent: AnalyticsEvent("SignUp Started", emptyMap())
