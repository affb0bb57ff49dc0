/*
 * Fills the edit-profile screen from a User: it loads the avatar with a camera placeholder, writes
 * each stored field into its text box, and then attaches one watcher per box. A null user leaves
 * every box empty and passes a null photo URL to the image loader. The watchers are added only
 * after the boxes are filled, so the initial setText calls are not reported to them.
 */
package feature.editprofile.ui

import com.google.android.material.textfield.TextInputEditText
import com.valrivel.android.R
import com.valrivel.data.models.User
import com.valrivel.feature.profile.edit.EditProfileActivity
import de.hdodenhof.circleimageview.CircleImageView

class UserFieldsBinder(private val activity: EditProfileActivity) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        // The value must be a User or null; any other type throws ClassCastException.
        val user = value as User?
        activity.serviceLazy.value.loadImageWithPlaceholder(
            user?.photoUrl,
            activity.findViewById<CircleImageView>(R.id.avatar),
            R.drawable.media_preview_camera_button
        )
        // This field-to-box mapping mirrors the reads in SaveProfileClickHandler, which use the
        // same view IDs, so for example the website box shows and saves link.
        activity.findViewById<TextInputEditText>(R.id.username).setText(user?.username)
        activity.findViewById<TextInputEditText>(R.id.name).setText(user?.name)
        activity.findViewById<TextInputEditText>(R.id.bio).setText(user?.bio)
        activity.findViewById<TextInputEditText>(R.id.website).setText(user?.link)
        activity.findViewById<TextInputEditText>(R.id.instagram).setText(user?.instagram)
        activity.findViewById<TextInputEditText>(R.id.youtube).setText(user?.youtube)
        activity.findViewById<TextInputEditText>(R.id.facebook).setText(user?.facebook)
        activity.findViewById<TextInputEditText>(R.id.snapchat).setText(user?.snapchat)
        activity.findViewById<TextInputEditText>(R.id.pinterest).setText(user?.pinterest)
        activity.findViewById<TextInputEditText>(R.id.twitter).setText(user?.twitter)
        activity.findViewById<TextInputEditText>(R.id.tiktok).setText(user?.tiktok)
        // Each call adds a fresh set of watchers on top of any already attached, because
        // addTextChangedListener appends rather than replaces.
        with(activity) {
            findViewById<TextInputEditText>(R.id.username)
                .addTextChangedListener(UsernameWatcher(this))
            findViewById<TextInputEditText>(R.id.name)
                .addTextChangedListener(NameWatcher(this))
            findViewById<TextInputEditText>(R.id.bio)
                .addTextChangedListener(BioWatcher(this))
            findViewById<TextInputEditText>(R.id.website)
                .addTextChangedListener(WebsiteWatcher(this))
            findViewById<TextInputEditText>(R.id.instagram)
                .addTextChangedListener(InstagramWatcher(this))
            findViewById<TextInputEditText>(R.id.youtube)
                .addTextChangedListener(YoutubeWatcher(this))
            findViewById<TextInputEditText>(R.id.facebook)
                .addTextChangedListener(FacebookWatcher(this))
            findViewById<TextInputEditText>(R.id.snapchat)
                .addTextChangedListener(SnapchatWatcher(this))
            findViewById<TextInputEditText>(R.id.pinterest)
                .addTextChangedListener(PinterestWatcher(this))
            findViewById<TextInputEditText>(R.id.twitter)
                .addTextChangedListener(TwitterWatcher(this))
            findViewById<TextInputEditText>(R.id.tiktok)
                .addTextChangedListener(TiktokWatcher(this))
        }
    }
}
