/*
 * Drives the sign-up screen as a user would, under Robolectric: the onboarding screen's sign-up
 * button gives the intent, the screen is built from it, and each typed step is filled through its
 * single field and the Continue button. The helpers build on one another: enter types and
 * continues, then waits until the field is replaced, an activity is started or the dialog tagged
 * "dialog" shows, and dialogTexts reads that dialog to tell a refusal from a step forward.
 * Outcomes are checked on the server's store and on the AppPrefs held in Koin. setUp seeds ann,
 * whose email and username the refusal test then tries to take.
 */
package account

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.prefs.AppPrefs
import com.facebook.FacebookSdk
import com.google.android.material.chip.Chip
import com.valrivel.android.R
import com.valrivel.feature.home.HomeActivity
import com.valrivel.feature.onboarding.OnboardingActivity
import com.valrivel.feature.onboarding.auth.AuthActivity
import com.valrivel.feature.onboarding.signup.SignupFieldsActivity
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
import stubs.server.ReplacementServer
import support.AppRun
import support.ServerRule
import support.AppRun.texts
import support.AppRun.waitFor

/** Sign up in steps (interests, tags, method, email, name, username, password) against the replacement server; the refused fields' dialogs. */
@RunWith(RobolectricTestRunner::class)
class SignUpTest {
    /**
     * One server per test instance; the rule is handed it, and the tests read its store directly
     * afterwards.
     */
    private val server = ReplacementServer()

    @get:Rule
    val serverRule = ServerRule(server)
    /**
     * A getter, so every use reads the current application's shadow; nextStartedActivity takes an
     * intent off its queue, while peekNextStartedActivity leaves it there.
     */
    private val app get() = shadowOf(RuntimeEnvironment.getApplication())

    @Before
    fun setUp() {
        // The Facebook SDK starts from the FacebookInitProvider of its own manifest, which this build doesn't merge.
        FacebookSdk.setApplicationId("valrivel")
        // The application id is set on the line before, so the initialization has one to use.
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication())
        // seedUser returns a pair; only its first part, the user, is needed to own the guide.
        val (ann, _) = server.seedUser("ann@example.com", "ann", "Ann Lee", "secret1")
        server.seedGuide(ann, "Fresh pasta", listOf("food", "pasta"))
    }

    /** The sign-up screen as the onboarding screen's sign-up button opens it. */
    private fun openSignup(): SignupFieldsActivity {
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        onboarding.findViewById<View>(R.id.signup_button).performClick()
        // Taking this intent off the queue means later peeks only see activities that the sign-up
        // screen itself starts.
        val intent: Intent = app.nextStartedActivity
        assertEquals(SignupFieldsActivity::class.java.name, intent.component!!.className)
        // Built from the captured intent, so the screen gets whatever extras the button put on it.
        return Robolectric.buildActivity(SignupFieldsActivity::class.java, intent).setup().get()
    }

    private fun SignupFieldsActivity.proceed() {
        findViewById<Button>(R.id.btnContinue).performClick()
    }

    /** Picks the Food interest, the pasta tag under it and the email method; leaves the email step on screen. */
    private fun SignupFieldsActivity.throughInterestsToEmail() {
        val categories = findViewById<RecyclerView>(R.id.categoryList)
        // Both counts are needed: the adapter can report items before any child view is attached,
        // and getChildAt(0) below needs an attached child.
        assertTrue(waitFor { (categories.adapter?.itemCount ?: 0) > 0 && categories.childCount > 0 })
        // Continue waits for at least one interest.
        assertTrue(!findViewById<Button>(R.id.btnContinue).isEnabled)
        categories.getChildAt(0).findViewById<View>(R.id.card).performClick()
        // One picked card is enough to enable Continue.
        assertTrue(findViewById<Button>(R.id.btnContinue).isEnabled)
        proceed()
        // A lambda, so each call looks the group up again; it is null until the tag step is on
        // screen.
        val tags = { findViewById<ViewGroup?>(R.id.tagGroup) }
        assertTrue(waitFor { (tags()?.childCount ?: 0) > 0 })
        (0 until tags()!!.childCount).map { tags()!!.getChildAt(it) as Chip }.first { it.text == "pasta" }.performClick()
        proceed()
        // The wait is not asserted: if the button never appears, the non-null findViewById on the
        // next line throws.
        waitFor { findViewById<View?>(R.id.btnEmail) != null }
        findViewById<View>(R.id.btnEmail).performClick()
        assertTrue(waitFor { field() != null })
    }

    /**
     * The text field of each typed step; enter tells one step from the next by the identity of
     * this view.
     */
    private fun SignupFieldsActivity.field(): EditText? = findViewById(R.id.etFieldValue)

    /** Types [value] into the step on screen and continues; true when the next step (or screen) opened. */
    private fun SignupFieldsActivity.enter(value: String): Boolean {
        val before = field()
        before!!.setText(value)
        proceed()
        // Waits up to 5 seconds for one of three outcomes: a different field object, a started
        // activity such as Home, or a dialog. The result is true only when no dialog shows, so
        // "not-an-email" gives false even though the wait succeeded, and a timeout gives false
        // too. peek keeps the started activity queued for the test to read.
        return waitFor(5_000) { field() !== before || app.peekNextStartedActivity() != null || dialogTexts().isNotEmpty() } && dialogTexts().isEmpty()
    }

    /**
     * A missing fragment, a fragment of another type or a dialog not yet created all end the chain
     * in null, which orEmpty turns into an empty list.
     */
    private fun SignupFieldsActivity.dialogTexts(): List<String> =
        (supportFragmentManager.findFragmentByTag("dialog") as? DialogFragment)?.dialog?.window?.decorView?.let { texts(it) }.orEmpty()


    private fun SignupFieldsActivity.closeDialog() {
        (supportFragmentManager.findFragmentByTag("dialog") as? DialogFragment)?.dismiss()
        // dismiss commits its fragment transaction later; idling the main looper runs it, so the
        // next enter does not read the old dialog's texts.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /**
     * Reads the app's own resources, so assertions match the text as the screen shows it.
     */
    private fun string(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    /**
     * Resolved from Koin's global context on each call.
     */
    private fun prefs() = GlobalContext.get().get<AppPrefs>()

    @Test
    fun signUpByEmailCreatesTheAccountStoresTheUserAndOpensHome() {
        val activity = openSignup()
        activity.throughInterestsToEmail()
        // After the interests, the typed steps come in the order email, name, username, password.
        assertTrue(activity.enter("bea@example.com"))
        assertTrue(activity.enter("Bea Park"))
        assertTrue(activity.enter("bea"))
        assertTrue(activity.enter("secret2"))
        assertTrue(waitFor { app.peekNextStartedActivity() != null })
        assertEquals(HomeActivity::class.java.name, app.nextStartedActivity.component!!.className)
        // single fails if no person, or more than one, has the username.
        val bea = server.store.people.values.single { it.username == "bea" }
        assertEquals("bea@example.com", bea.email)
        assertEquals("Bea Park", bea.name)
        // Compared as sets, so order and repeats don't count: the picked interest's food is
        // followed along with the pasta chip.
        assertEquals(setOf("pasta", "food"), bea.followingTags.toSet())
        // Both the token and the stored user show the app ended signed in as bea.
        assertNotNull(prefs().getAuthToken())
        assertEquals("bea", prefs().getUser()!!.username)
    }

    @Test
    fun refusedFieldsShowTheirDialogAndATakenEmailLeadsToSignIn() {
        val activity = openSignup()
        activity.throughInterestsToEmail()

        assertTrue(!activity.enter("not-an-email"))
        assertTrue(string(R.string.signup_email_not_valid_error_title) in activity.dialogTexts())
        activity.closeDialog()

        // ann's email was seeded in setUp, so it is taken.
        assertTrue(!activity.enter("ann@example.com"))
        val texts = activity.dialogTexts()
        assertTrue(string(R.string.signup_email_not_unique_error_title) in texts)
        val dialogRoot = (activity.supportFragmentManager.findFragmentByTag("dialog") as DialogFragment).dialog!!.window!!.decorView
        // The click's result is not checked here; the next line fails if no Sign in text was
        // clicked.
        clickText(dialogRoot, string(R.string.sign_in_button_text))
        assertEquals(AuthActivity::class.java.name, app.nextStartedActivity.component!!.className)
        // Sign in started another screen but left the dialog up; closing it lets the same email
        // step be retried.
        activity.closeDialog()

        // The refusals did not advance, so the email field is still the one on screen.
        assertTrue(activity.enter("bea@example.com"))
        assertTrue(activity.enter("Bea Park"))
        // ann's username was seeded too, so it is also taken.
        assertTrue(!activity.enter("ann"))
        assertTrue(string(R.string.signup_username_not_unique_error_title) in activity.dialogTexts())
        // Nothing was created: no token is stored and the server has no person with bea's email,
        // so a refusal at the username step leaves no partial account.
        assertNull(prefs().getAuthToken())
        assertTrue(server.store.people.values.none { it.email == "bea@example.com" })
    }

    /**
     * Depth-first search for a TextView, buttons included, whose text equals the given text
     * exactly; any stops at the first true. The result is that of performClick, which is false for
     * a view with no click listener, so the search then moves on to later views.
     */
    private fun clickText(view: View, text: String): Boolean = when {
        view is TextView && view.text.toString() == text -> view.performClick()
        view is ViewGroup -> (0 until view.childCount).any { clickText(view.getChildAt(it), text) }
        else -> false
    }
}
