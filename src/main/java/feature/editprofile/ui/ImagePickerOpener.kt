package feature.editprofile.ui

import app.core.util.openImagePicker
import com.valrivel.feature.profile.edit.EditProfileActivity

/**
 * Opens the picker limited to image MIME types; the argument is ignored.
 */
class ImagePickerOpener(private val activity: EditProfileActivity) : Function1<Any?, Unit> {

    override fun invoke(ignored: Any?) {
        activity.openImagePicker(arrayOf("image/*"), 1, false)
    }
}
