/*
 * Ignores its argument and forwards to the activity's onBackPressed, so any event can trigger back
 * navigation.
 */
package feature.editprofile.ui

import com.valrivel.feature.profile.edit.EditProfileActivity

class BackPressHandler(val activity: EditProfileActivity) : Function1<Any?, Unit> {

    override fun invoke(ignored: Any?) {
        activity.onBackPressed()
    }
}
