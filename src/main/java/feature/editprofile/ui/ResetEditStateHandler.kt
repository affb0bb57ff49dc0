/*
 * Marks the photo as removed so the next save sends an empty photo URL, and clears any uploaded
 * URL.
 */
package feature.editprofile.ui

import com.valrivel.feature.profile.edit.EditProfileActivity

class ResetEditStateHandler(private val activity: EditProfileActivity) : Function1<Any?, Unit> {

    override fun invoke(ignored: Any?) {
        //reset image
        activity.viewModel.run {
            photoEnabled.value = false
            uploadedPhotoUrl.postValue(null)
            resetPending = true
        }
    }
}
