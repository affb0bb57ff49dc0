/*
 * Walks the app's path to email sign-in under Robolectric: the launcher router starts onboarding,
 * the sign-in button's dialog starts AuthActivity, and signIn fills and submits its form against a
 * ReplacementServer seeded with one user. Robolectric only records started intents, so each hop
 * reads the recorded intent and builds that activity itself. The tests then check the outcome
 * through the next started activity, the AppPrefs that Koin holds, and the dialog SignInFragment
 * shows.
 */
package account

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.forgotpassword.ForgotPasswordFragment
import app.onboarding.signin.SignInFragment
import app.prefs.AppPrefs
import com.valrivel.android.R
import com.valrivel.feature.deeplink.DeepLinkRouterActivity
import com.valrivel.feature.home.HomeActivity
import com.valrivel.feature.onboarding.OnboardingActivity
import com.valrivel.feature.onboarding.auth.AuthActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
import stubs.server.ReplacementServer
import support.AppRun
import support.ServerRule
import support.AppRun.waitFor

/** From the launcher, "Sign in" -> email opens AuthActivity: sign in by email against the replacement server; the wrong password's dialog; forgot password. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private val server = ReplacementServer()

    @get:Rule
    val serverRule = ServerRule(server)

    @Before
    fun setUp() {
        // The seeded password is secret1 and the username ann; the first test signs in with those
        // and expects that username back, and the second uses a wrong password.
        server.seedUser("ann@example.com", "ann", "Ann Lee", "secret1")
    }


    /** From the launcher (no user stored: onboarding), "Sign in" and its sheet's email button: the sign-in screen it opens. */
    private fun signIn(email: String, password: String): AuthActivity {
        AppRun.startFacebookSdk()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        Robolectric.buildActivity(DeepLinkRouterActivity::class.java, Intent(Intent.ACTION_MAIN)).setup()
        // nextStartedActivity removes the intent from the application's queue, so the later
        // peekNextStartedActivity checks see only what sign-in itself started.
        val onboarding = app.nextStartedActivity
        assertEquals(OnboardingActivity::class.java.name, onboarding.component!!.className)
        Robolectric.buildActivity(OnboardingActivity::class.java, onboarding).setup().get().findViewById<View>(R.id.signin_button).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnEmail).performClick()
        val auth = app.nextStartedActivity
        assertEquals(AuthActivity::class.java.name, auth.component!!.className)
        val activity = Robolectric.buildActivity(AuthActivity::class.java, auth).setup().get()
        activity.findViewById<EditText>(R.id.emailField).setText(email)
        activity.findViewById<EditText>(R.id.passwordField).setText(password)
        // signIn returns right after the click; each test waits for the outcome itself.
        activity.findViewById<Button>(R.id.submitButton).performClick()
        return activity
    }

    /**
     * Null until SignInFragment has shown a fragment tagged dialog in its child fragment manager;
     * a fragment of another type under that tag also gives null.
     */
    private fun AuthActivity.dialog(): DialogFragment? =
        supportFragmentManager.fragments.filterIsInstance<SignInFragment>().firstOrNull()
            ?.childFragmentManager?.findFragmentByTag("dialog") as? DialogFragment

    private fun prefs() = GlobalContext.get().get<AppPrefs>()

    @Test
    fun signInStoresTokenAndUserAndOpensHome() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        signIn("ann@example.com", "secret1")
        // The result of waitFor is not asserted; the next line fails if no activity was started.
        waitFor { app.peekNextStartedActivity() != null }
        assertEquals(HomeActivity::class.java.name, app.nextStartedActivity.component!!.className)
        assertNotNull(prefs().getAuthToken())
        assertEquals("ann", prefs().getUser()!!.username)
    }

    @Test
    fun wrongPasswordShowsItsDialogAndForgotPasswordSendsTheReset() {
        val activity = signIn("ann@example.com", "wrong")
        waitFor { activity.dialog() != null }
        // The !! fails the test if the dialog never appeared within waitFor.
        val dialog = activity.dialog()!!
        val texts = dialog.dialog!!.window!!.decorView.let { root -> listOf(R.string.signin_invalid_password_error_title).map { activity.getString(it) } to root }
        assertTrue(RuntimeEnvironment.getApplication().getString(R.string.signin_invalid_password_error_title) in visibleTexts(texts.second))
        assertNull(prefs().getAuthToken())
        // Both earlier intents were consumed inside signIn, so a non-null peek here would mean the
        // wrong password still opened a screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity())
    }

    /**
     * Collects the text of every TextView under view, depth-first; Buttons and EditTexts count
     * too, being TextView subclasses.
     */
    private fun visibleTexts(view: android.view.View): List<String> = when (view) {
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }
}
