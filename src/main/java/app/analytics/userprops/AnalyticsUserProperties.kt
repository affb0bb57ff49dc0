/*
 * User identity fields for analytics, each nullable and null by default; toString prints all four,
 * email included.
 */
package app.analytics.userprops

data class AnalyticsUserProperties(
    val userId: String?=null,
    val username: String?=null,
    val email: String?=null,
    val name: String?=null
){
    override fun toString(): String {
        return "AnalyticsUserProperties(userId=$userId, username=$username, email=$email, name=$name)"
    }
}
