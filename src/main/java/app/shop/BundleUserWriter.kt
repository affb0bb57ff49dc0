/*
 * Stores the held user in a given bundle as a serializable under "user".
 */
package app.shop

import android.os.Bundle
import com.valrivel.data.models.User

class BundleUserWriter(private val user: User): (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        bundle.putSerializable("user", user)
    }
}
