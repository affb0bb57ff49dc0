/*
 * Wraps an AnalyticsManager, exposed as the public analytics property.
 */
package app.analytics.signup

import app.util.AnalyticsManager

class SignUpTracker(val analytics: AnalyticsManager)
{
}
