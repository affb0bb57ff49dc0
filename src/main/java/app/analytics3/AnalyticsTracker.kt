package app.analytics3

/**
 * App events sent to the ad platform's analytics (registration events), apart from the product
 * analytics that AnalyticsManager dispatches.
 */
interface AnalyticsTracker {
    /** A completed sign-up of [userId] by [method] ("email", "facebook" or "google"). */
    fun logSignUp(userId: String, method: String)
}
