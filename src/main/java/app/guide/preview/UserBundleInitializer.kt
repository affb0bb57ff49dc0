/*
 * Stores the given user, possibly null, in a Bundle under data_1 as a Serializable.
 */
package app.guide.preview

import android.os.Bundle
import com.valrivel.data.models.User

class UserBundleInitializer(private val user: User?) : (Bundle) -> Unit {
  override fun invoke(bundle: Bundle) {
    bundle.putSerializable("data_1", user)
  }
}
