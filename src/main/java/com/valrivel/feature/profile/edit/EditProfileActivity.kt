/*
 * Lets the user held in session storage edit their profile. onCreate copies that user into the
 * view model, then wires the form fields, click handlers and LiveData observers that push view
 * model state back into the views. A picked image returns through onActivityResult, which checks
 * the MIME type, switches the view model into an uploading state and launches the avatar upload in
 * the view model scope. Once an upload has started, the home button asks for confirmation before
 * leaving.
 */
package com.valrivel.feature.profile.edit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.LoginFilter
import android.text.TextWatcher
import android.widget.EditText
import android.view.MenuItem
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import app.analytics.screen.screens.EditProfileScreen
import app.base.BaseViewModelActivity
import app.base.DebouncedClickListener
import app.base.IndicatorType
import app.base.setupToolbar
import app.dialog.GenericDialog
import app.glide.ImageLoader
import app.guide.model2.ProgressState
import app.ui.listeners.LiveDataObserver
import app.util.ViewUtils
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.valrivel.android.R
import de.hdodenhof.circleimageview.CircleImageView
import feature.editprofile.ui.AvatarUrlBinder
import feature.editprofile.ui.BackPressHandler
import feature.editprofile.ui.EditProfileViewModel
import feature.editprofile.ui.ImagePickerOpener
import feature.editprofile.ui.SaveProfileClickHandler
import feature.editprofile.ui.uploadAvatar
import feature.editprofile.ui.UserFieldsBinder
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import unnamed.AvatarVisibilityListener
import unnamed.DiscardPhotoAction

class EditProfileActivity : BaseViewModelActivity<EditProfileViewModel>(EditProfileViewModel::class) {

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    /**
     * Koin's inject returns a Lazy, so the loader is resolved on the first access to value.
     */
    val serviceLazy: Lazy<ImageLoader> = inject()

    override fun initScreen() {
        postEvent(EditProfileScreen)
    }

    override fun getLayoutRes() = R.layout.activity_edit_profile

    fun disableDoneButton() {
        findViewById<AppCompatButton>(R.id.doneButton).isEnabled = false
    }

    fun enableDoneButton() {
        findViewById<AppCompatButton>(R.id.doneButton).isEnabled = true
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that were cancelled, that carry no intent, or that belong to a request code
        // other than 1 are ignored.
        if (resultCode != Activity.RESULT_OK || requestCode != 1 || data == null) {
            return
        }
        data.data?.let { resultUri ->
            if (contentResolver?.getType(resultUri)?.startsWith("image") == true) {
                viewModel.apply {
                    // The flags are set before the coroutine starts, so the progress state and the
                    // disabled photo appear at once; resetPending makes the home button ask before
                    // discarding.
                    resetPending = true
                    stateLiveData.value = ProgressState.NonBlocking()
                    uploading.value = true
                    photoEnabled.value = false
                    viewModelScope.launch { uploadAvatar(resultUri) }
                }
            } else {
                // A duration of 0 is Snackbar.LENGTH_LONG.
                Snackbar.make(findViewById<ConstraintLayout>(R.id.root), R.string.select_valid_image_file, 0).show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupToolbar(IndicatorType.CLOSE)

        viewModel.apply {
            currentUser.value = sessionStorage.user
            // A null user, or a null or empty photo URL, leaves photoEnabled false; any non-empty
            // URL sets it true.
            photoEnabled.value = !currentUser.value?.photoUrl.isNullOrEmpty()
        }

        // Four fields get "@" and two get "/"; the watcher puts the prefix back whenever the text
        // loses it.
        fun TextInputEditText.setupAtPrefix() = ViewUtils.setPrefix(this, "@")
        val instagram = findViewById<TextInputEditText>(R.id.instagram)
        instagram.setupAtPrefix()
        val twitter = findViewById<TextInputEditText>(R.id.twitter)
        twitter.setupAtPrefix()
        val snapchat = findViewById<TextInputEditText>(R.id.snapchat)
        snapchat.setupAtPrefix()
        val tiktok = findViewById<TextInputEditText>(R.id.tiktok)
        tiktok.setupAtPrefix()
        fun TextInputEditText.setupSlashPrefix() = ViewUtils.setPrefix(this, "/")
        val facebook = findViewById<TextInputEditText>(R.id.facebook)
        facebook.setupSlashPrefix()
        val pinterest = findViewById<TextInputEditText>(R.id.pinterest)
        pinterest.setupSlashPrefix()

        findViewById<TextInputEditText>(R.id.username).apply {
            // The += builds a new array holding the existing filters plus the username filter, so
            // filters set in the layout still apply.
            filters += LoginFilter.UsernameFilterGeneric()
        }
        findViewById<AppCompatButton>(R.id.doneButton).setOnClickListener(
            DebouncedClickListener(
                clickAction = SaveProfileClickHandler(
                    this
                )
            )
        )
        // Both icons use DiscardPhotoAction, told apart only by its first argument.
        findViewById<CircleImageView>(R.id.removeAvatarIcon).setOnClickListener(
            DebouncedClickListener(
                clickAction = DiscardPhotoAction(0, this)
            )
        )
        findViewById<CircleImageView>(R.id.avatar).setOnClickListener(
            DebouncedClickListener(
                clickAction = DiscardPhotoAction(1, this)
            )
        )

        viewModel.run {
            // The observer is also given the currentUser LiveData that it is registered on.
            currentUser.observe(
                this@EditProfileActivity,
                LiveDataObserver(this@EditProfileActivity, UserFieldsBinder(this@EditProfileActivity), currentUser)
            )
            ViewUtils.observe(this@EditProfileActivity, saveCompleted, ImagePickerOpener(this@EditProfileActivity))
            ViewUtils.observe(this@EditProfileActivity, photoEnabled, AvatarVisibilityListener(0, this@EditProfileActivity))
            ViewUtils.observeNullable(this@EditProfileActivity, uploadedPhotoUrl, AvatarUrlBinder(this@EditProfileActivity))
            ViewUtils.observe(this@EditProfileActivity, uploading, AvatarVisibilityListener(1, this@EditProfileActivity))
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Confirmation is asked only after an image upload was started in onActivityResult;
        // otherwise the home press falls through to the default handling.
        if (item.itemId == android.R.id.home && viewModel.resetPending) {
            return GenericDialog
                .create(
                    R.string.discard_changes,
                    R.string.are_you_sure_you_want,
                    R.string.discard,
                    BackPressHandler(this),
                    R.string.cancel
                ).show(supportFragmentManager, dialogTag).let {
                    // The result of show is dropped and true is returned to mark the item as
                    // handled.
                    true
                }
        }
        return super.onOptionsItemSelected(item)
    }
}

/**
 * Keeps the field's text starting with prefix ("@" for a handle, "/" for a page path); a field left
 * with the prefix alone is saved as empty.
 */
fun ViewUtils.setPrefix(editText: EditText, prefix: String) {
    editText.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable) {
            // Inserting re-enters afterTextChanged, but the text then starts with the prefix, so
            // it stops there; clearing "@abc" leaves "@", and pasting "abc" gives "@abc".
            if (!s.startsWith(prefix)) s.insert(0, prefix)
        }
    })
}
