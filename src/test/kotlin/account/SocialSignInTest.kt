/*
 * Each test goes through signIn, which seeds a platform account and optionally a user linked to
 * it, then clicks the onboarding sheet's button. It waits for the matching answer call to succeed
 * and then drains the started-activity queue for Home or the sign-up screen. signedInUser reads
 * the AppPrefs through Koin's global context, so the tests can tell a signed-in result from a
 * signed-out one.
 */
package account

import android.app.Activity
import android.view.View
import app.prefs.AppPrefs
import com.facebook.FacebookSdk
import com.valrivel.android.R
import com.valrivel.feature.home.HomeActivity
import com.valrivel.feature.onboarding.OnboardingActivity
import com.valrivel.feature.onboarding.signup.SignupFieldsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.PlatformAccount
import stubs.server.ReplacementServer
import stubs.server.SignIn
import support.AppRun
import support.ServerRule
import support.AppRun.waitFor

/** The onboarding sheet's Facebook and Google buttons, answered by the sign-in stand-ins, sign in through token/via/{platform} and open Home; an account unknown there leads to sign-up. */
@RunWith(RobolectricTestRunner::class)
class SocialSignInTest {
    private val server = ReplacementServer()

    @get:Rule
    val serverRule = ServerRule(server)

    @Before
    fun setUp() {
        // The Facebook SDK starts from the FacebookInitProvider of its own manifest, which Robolectric doesn't run.
        FacebookSdk.setApplicationId("valrivel")
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication())
    }

    /** Signs in from the onboarding sheet's [button] as the platform's account, [linked] or not to a seeded user; gives the screen that opens next. */
    private fun signIn(platform: String, button: Int, answer: (Activity, PlatformAccount) -> Boolean, linked: Boolean = true): String? {
        val account = server.seedPlatformAccount(platform, "Gia Test", "gia@example.com")
        // The link is the platform account's id, stored under the platform's key in the user's
        // integrations; unlinked runs seed no user at all.
        if (linked) server.seedUser("gia@example.com", "gia", "Gia Test").first.integrations[platform] = account.id
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        onboarding.findViewById<View>(R.id.signin_button).performClick()
        // The sign-in button opens a dialog, and the platform button is looked up in the newest
        // dialog.
        ShadowDialog.getLatestDialog().findViewById<View>(button).performClick()
        var answered = false
        // Polled until answer returns true once; answered || stops it from being called again
        // after that. If it returns false twice and then true, it runs three times, and any later
        // polls just return true.
        waitFor { answered = answered || answer(onboarding, account); answered }
        assertTrue(answered)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val next = setOf(HomeActivity::class.java.name, SignupFieldsActivity::class.java.name)
        var opened: String? = null
        // Drains the queue: nextStartedActivity gives null when the queue is empty, which ends the
        // sequence, and started screens other than the two in next are passed over and lost. Once
        // a screen is found, opened keeps it; it stays null if neither screen opens before waitFor
        // gives up.
        waitFor { opened = opened ?: generateSequence { app.nextStartedActivity }.map { it.component?.className }.firstOrNull { it in next }; opened != null }
        return opened
    }

    /**
     * Token paired with username; null to null means nothing is stored.
     */
    private fun signedInUser() = GlobalContext.get().get<AppPrefs>().let { it.getAuthToken() to it.getUser()?.username }

    @Test
    fun googleSignsInAndOpensHome() {
        assertEquals(HomeActivity::class.java.name, signIn("google", R.id.btnGoogle, SignIn::answerGoogle))
        assertEquals("gia", signedInUser().second)
        assertTrue(signedInUser().first != null)
    }

    @Test
    fun facebookSignsInAndOpensHome() {
        assertEquals(HomeActivity::class.java.name, signIn("facebook", R.id.btnFacebook, SignIn::answerFacebook))
        assertEquals("gia", signedInUser().second)
        assertTrue(signedInUser().first != null)
    }

    @Test
    fun accountWithNoUserHereOpensSignUpSignedOut() {
        assertEquals(SignupFieldsActivity::class.java.name, signIn("google", R.id.btnGoogle, SignIn::answerGoogle, linked = false))
        // The unknown account opens sign-up and stores neither token nor user.
        assertEquals(null to null, signedInUser())
    }
}
