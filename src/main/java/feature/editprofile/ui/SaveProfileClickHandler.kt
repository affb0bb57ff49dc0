/*
 * Reads the eleven profile text boxes, builds a User from them and from the photo state in
 * EditProfileViewModel, and submits it through userRepository. Progress is set to NonBlocking
 * before the request is made. The request is wrapped with handleLoadingAndError, which is given
 * UserUpdatedHandler. It is then observed through ViewUtils.observeResult with SaveResultObserver,
 * which hands ProfileSavedHandler to the result's onData to finish the activity with RESULT_OK.
 */
package feature.editprofile.ui

import app.guide.model2.ProgressState
import app.util.ViewUtils
import com.google.android.material.textfield.TextInputEditText
import com.valrivel.android.R
import com.valrivel.data.models.User
import com.valrivel.feature.profile.edit.EditProfileActivity

class SaveProfileClickHandler(val activity: EditProfileActivity) : Function1<Any?, Unit> {
    override fun invoke(ignored: Any?) {
        val viewModel = activity.viewModel

        val username = activity.findViewById<TextInputEditText>(R.id.username)
            .text.toString()
        val displayName = activity.findViewById<TextInputEditText>(R.id.name)
            .text.toString()
        val bio = activity.findViewById<TextInputEditText>(R.id.bio)
            .text.toString()
        val website = activity.findViewById<TextInputEditText>(R.id.website)
            .text.toString()
        val instagram = activity.findViewById<TextInputEditText>(R.id.instagram)
            .text.toString()
        val youtube = activity.findViewById<TextInputEditText>(R.id.youtube)
            .text.toString()
        val facebook = activity.findViewById<TextInputEditText>(R.id.facebook)
            .text.toString()
        val snapchat = activity.findViewById<TextInputEditText>(R.id.snapchat)
            .text.toString()
        val pinterest = activity.findViewById<TextInputEditText>(R.id.pinterest)
            .text.toString()
        val twitter = activity.findViewById<TextInputEditText>(R.id.twitter)
            .text.toString()
        val tiktok = activity.findViewById<TextInputEditText>(R.id.tiktok)
            .text.toString()

        //submit the data
        //update the model
        with(viewModel) {
            stateLiveData.value = ProgressState.NonBlocking()
            // Username, name and bio go in untrimmed, and website and YouTube are only trimmed.
            // The other handles pass through trimToMinLength, so a one-character handle such as "
            // x " is saved as "".
            val user = User().also {
                it.username = username
                it.name = displayName
                it.bio = bio
                it.link = website.trim()
                it.instagram = instagram.trimToMinLength()
                it.youtube = youtube.trim()
                it.facebook = facebook.trimToMinLength()
                it.snapchat = snapchat.trimToMinLength()
                it.pinterest = pinterest.trimToMinLength()
                it.twitter = twitter.trimToMinLength()
                // A reset (photoEnabled false) sends "" even if an upload URL is still set.
                // Otherwise a fresh upload wins over the current photo, and null is sent when
                // neither exists. A null photoEnabled does not count as false.
                it.photoUrl = when {
                    photoEnabled.value == false -> ""
                    uploadedPhotoUrl.value != null -> uploadedPhotoUrl.value
                    currentUser.value != null -> currentUser.value?.photoUrl
                    else -> null
                }
                it.tiktok = tiktok.trimToMinLength()
            }
            ViewUtils.observeResult(
                activity,
                userRepository.observeUserWithOptions(user.toMyDetailsInput())
                    .handleLoadingAndError(UserUpdatedHandler(viewModel)),
                SaveResultObserver(this@SaveProfileClickHandler)
            )
        }
    }
}
