/*
 * Takes a value that should be a URL string and passes it to loadAvatar with the avatar view; null
 * passes the cast, while any other type throws.
 */
package feature.editprofile.ui

import app.util.loadAvatar
import com.valrivel.android.R
import com.valrivel.feature.profile.edit.EditProfileActivity
import de.hdodenhof.circleimageview.CircleImageView

class AvatarUrlBinder(private val activity: EditProfileActivity) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        val url = value as String?
        activity.serviceLazy.value.loadAvatar(url, activity.findViewById<CircleImageView>(R.id.avatar))
    }
}
