/*
 * Last step of the Google flow: once a user profile arrives, it opens the home screen from the
 * onboarding activity.
 */
package app.onboarding.social

import android.app.Activity
import android.content.Intent
import com.valrivel.data.models.User
import com.valrivel.feature.home.HomeActivity

class GoogleHomeNavigator(val parent: GoogleProfileHandler) : Function1<User, Unit> {
    override fun invoke(user: User) {
        // The activity is reached through the profile, account and result handlers, up to the
        // login coroutine. The user argument itself is never read.
        val activity: Activity = parent.parent.parent.loginSuccess.owner.activity
        val intent = Intent(parent.parent.parent.loginSuccess.owner.activity, HomeActivity::class.java)
        // NEW_TASK | CLEAR_TASK: home replaces the onboarding back stack
        intent.setFlags(268468224)
        activity.startActivity(intent)
    }

}
