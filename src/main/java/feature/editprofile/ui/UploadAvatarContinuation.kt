/*
 * Awaits the avatar upload, then clears the progress flags, re-enables the photo so an earlier
 * reset is undone, and stores the URL for the next save.
 */
package feature.editprofile.ui

import android.net.Uri
import app.guide.model2.ProgressState

suspend fun EditProfileViewModel.uploadAvatar(imageUri: Uri) {
    val uploadUrl = mediaUploadManager.uploadAvatar(imageUri, null, true)
    stateLiveData.value = ProgressState.Idle
    uploading.value = false
    photoEnabled.value = true
    uploadedPhotoUrl.value = uploadUrl
}
