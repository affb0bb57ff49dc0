/*
 * Wraps a possibly null User for a Bundle, storing it under data_1, the key ProfileFragment reads
 * its user from.
 */
package app.profile

import android.os.Bundle
import com.valrivel.data.models.User

class UserBundleWriter(user: User?) : Function1<Bundle, Unit> {
    private val user: User?
    override fun invoke(bundle: Bundle) {
        bundle.putSerializable("data_1", user)
    }

    init {
        this.user = user
    }
}
