/*
 * Passes a received user to the fragment's bindUser.
 */
package app.shop

import com.valrivel.data.models.User

class UserSelectHandler(private val fragment: ShopFragment): (User) -> Unit {
    override fun invoke(user: User) {
        fragment.apply {
            bindUser(user)
        }
    }
}
