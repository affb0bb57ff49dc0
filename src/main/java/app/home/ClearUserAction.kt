package app.home

import app.prefs.Data

object ClearUserAction : (Data) -> Unit {
    override fun invoke(state: Data) {
        // Gives onData a handler that ignores the user, so no user is acted on.
        state.onData(IgnoreUserAction)
    }
}
