/*
 * Tags a user for support and crash reporting. It registers them with the Intercom helper, then
 * sets the Crashlytics user ID and custom keys for username, name and email, the last only when
 * present; a null user is ignored.
 */
package app.home

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valrivel.data.models.User

class IdentifyUserAction(private val viewModel: HomeViewModel) : (User?) -> Unit {
    override fun invoke(user: User?) {
        user?.apply {
            viewModel.intercomIntegration.registerUser(this)

            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.setUserId(id)
            crashlytics.setCustomKey("username", username)
            crashlytics.setCustomKey("name", name)
            email?.apply { crashlytics.setCustomKey("email", this) }
        }
    }
}
