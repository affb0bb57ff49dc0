/*
 * Identifies a user to Intercom. registerUser logs out the current Intercom identity, then
 * registers the user by id, with name and email attributes.
 */
package app.progress

import com.valrivel.data.models.User
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.UserAttributes
import io.intercom.android.sdk.identity.Registration

class IntercomUserHelper {
    /**
     * When email is null, the username is sent in the email field.
     */
    fun buildUserAttributes(user: User): UserAttributes
            = UserAttributes.Builder()
            .withName(user.name)
            .withEmail(user.email ?: user.username)
            .build()

    fun registerUser(user: User) {
        Intercom.client().logout()
        val registration = Registration.create().withUserId(user.id).withUserAttributes(buildUserAttributes(user))
        Intercom.client().registerIdentifiedUser(registration)
    }
}
