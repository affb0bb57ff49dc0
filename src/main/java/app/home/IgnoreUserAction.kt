/*
 * A user callback that discards its argument, for callers that must supply one.
 */
package app.home

import com.valrivel.data.models.User

object IgnoreUserAction : (User) -> Unit {
    override fun invoke(user: User) {
        // Do nothing
    }
}
