/*
 * Splits the user-record result. A user opens home through GoogleHomeNavigator, and an error is
 * only logged by GoogleProfileErrorLogger.
 */
package app.onboarding.social

import app.prefs.Data
import com.valrivel.data.models.User

class GoogleProfileHandler(val parent: GoogleAccountHandler) : Function1<Data<User>, Unit> {
    override fun invoke(userData: Data<User>) {
        userData.onData(GoogleHomeNavigator(this))
        userData.onError(GoogleProfileErrorLogger)
    }

}
