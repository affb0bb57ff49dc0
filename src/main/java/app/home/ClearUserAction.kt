/*
 * Hands the state's user, through onData, to IgnoreUserAction, which does nothing with it.
 */
package app.home

import app.prefs.Data
import com.valrivel.data.models.User

object ClearUserAction : (Data<User>) -> Unit {
    override fun invoke(state: Data<User>) {
        state.onData(IgnoreUserAction)
    }
}
