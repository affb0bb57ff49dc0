/*
 * These are text watchers for the edit-profile fields. Each one sets the view model's resetPending
 * flag after any edit. UsernameWatcher also switches the Done button, and the per-field subclasses
 * at the end add no behaviour of their own.
 */
package feature.editprofile.ui

import android.text.Editable
import android.text.TextWatcher
import com.valrivel.feature.profile.edit.EditProfileActivity

/**
 * An edited field marks the screen as changed, so closing it asks before discarding.
 */
open class ProfileFieldWatcher(val activity: EditProfileActivity) : TextWatcher {
    /**
     * Nothing happens before or during a change; only afterTextChanged acts.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // Set on every edit, even one that restores the old text, and never cleared here.
        activity.viewModel.resetPending = true
    }
}

/** A profile needs a username: Done is enabled only while it is not blank. */
class UsernameWatcher(activity: EditProfileActivity) : ProfileFieldWatcher(activity) {
    override fun afterTextChanged(s: Editable?) {
        // The flag is set first, then the button state.
        super.afterTextChanged(s)
        // Null, empty or whitespace-only text such as "  " counts as blank and disables Done.
        if (s.isNullOrBlank()) activity.disableDoneButton() else activity.enableDoneButton()
    }
}

/**
 * These behave exactly like the base class and differ only by type.
 */
class NameWatcher(activity: EditProfileActivity) : ProfileFieldWatcher(activity)
class BioWatcher(activity: EditProfileActivity) : ProfileFieldWatcher(activity)
class WebsiteWatcher(activity: EditProfileActivity) : ProfileFieldWatcher(activity)
class InstagramWatcher(activity: EditProfileActivity) : ProfileFieldWatcher(activity)
class YoutubeWatcher(activity: EditProfileActivity) : ProfileFieldWatcher(activity)
class FacebookWatcher(activity: EditProfileActivity) : ProfileFieldWatcher(activity)
class SnapchatWatcher(activity: EditProfileActivity) : ProfileFieldWatcher(activity)
class PinterestWatcher(activity: EditProfileActivity) : ProfileFieldWatcher(activity)
class TwitterWatcher(activity: EditProfileActivity) : ProfileFieldWatcher(activity)
class TiktokWatcher(activity: EditProfileActivity) : ProfileFieldWatcher(activity)
