/*
 * Holds the edit-profile screen state as LiveData: SaveProfileClickHandler reads it to build the
 * saved User, while uploadAvatar and ResetEditStateHandler write it when the photo changes.
 */
package feature.editprofile.ui

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.prefs.AppPrefs
import app.user.repository.UserRepository
import app.network.graphql.MediaUploadManager
import app.progress.IntercomUserHelper
import com.valrivel.data.models.User

class EditProfileViewModel(
    val sessionStorage: AppPrefs,
    val userRepository: UserRepository,
    val mediaUploadManager: MediaUploadManager,
    val intercomIntegration: IntercomUserHelper
) : BaseViewModel() {

    var resetPending: Boolean = false
    val currentUser = MutableLiveData<User>()
    val saveCompleted = MutableLiveData<Unit>()
    val photoEnabled = MutableLiveData(true)
    var uploadedPhotoUrl = MutableLiveData<String>()
    val uploading = MutableLiveData<Boolean>()

    // trimmed text, or "" when it is not longer than minLength
    fun String.trimToMinLength(minLength: Int = 1): String {
        return trim().let { if (it.length > minLength) it else "" }
    }
}
