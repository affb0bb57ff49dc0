/*
 * Opens the welcome message dialog for the given URL, passing it as the "url" argument and setting
 * dialogHidden before showing it under the activity's dialog tag.
 */
package app.home

import android.os.Bundle
import app.feature.welcome.WelcomeMessageDialog
import com.valrivel.feature.home.HomeActivity

class WelcomeDialogAction(private val activity: HomeActivity) : (String) -> Unit {
    override fun invoke(url: String) {
        WelcomeMessageDialog().apply {
            arguments = Bundle().apply { putString("url", url) }
            dialogHidden = true
        }.show(activity.supportFragmentManager, activity.dialogTag)
    }
}
