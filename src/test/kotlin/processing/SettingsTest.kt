/*
 * Opens Settings from Home's my-guides menu and checks log out, delete account, the delete dialog
 * surviving a turn, and the help, terms and privacy links, all against the replacement server.
 * setUp starts the Facebook SDK by hand, seeds a person, and stores that person's id and username
 * and token in AppPrefs. Each test therefore begins signed in. assertSignedOut waits for
 * Onboarding to be started, then checks that the stored user and token are cleared. The token is
 * kept in a field so the delete test can query the server with it afterwards.
 */
package processing

import android.content.Intent
import android.os.Looper
import androidx.preference.Preference
import app.dialog.DangerConfirmDialog
import app.prefs.AppPrefs
import app.settings.SettingsFragment
import com.facebook.FacebookSdk
import com.valrivel.data.models.User
import com.valrivel.feature.onboarding.OnboardingActivity
import com.valrivel.feature.settings.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import com.valrivel.android.R
import profile.FromHome
import profile.FromHome.menu
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.ReplacementServer
import support.AppRun
import support.ServerRule
import support.AppRun.waitFor

/** The settings screen's log out, delete account and links, against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val server = ReplacementServer()

    @get:Rule
    val serverRule = ServerRule(server)
    /**
     * Kept so the delete test can still query the server with the token after prefs are cleared.
     */
    private lateinit var token: String

    @Before
    fun setUp() {
        // The Facebook SDK starts from the FacebookInitProvider of its own manifest, which this build doesn't merge.
        FacebookSdk.setApplicationId("valrivel")
        // Initialises the SDK after its application id is set.
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication())
        val (person, token) = server.seedUser("ann@example.com", "ann")
        // The destructured token shadows the field, so this.token is needed to set it.
        this.token = token
        val prefs = prefs()
        // The user is parsed with prefs' own Gson from JSON holding only id and username.
        prefs.setUser(prefs.gson.fromJson("""{"id":"${person.id}","username":"ann"}""", User::class.java))
        prefs.saveAuthToken(token)
    }

    private fun prefs() = GlobalContext.get().get<AppPrefs>()

    /** Settings as the app opens it: Home's "my guides" tab, its menu's Settings. */
    private fun settings(): Pair<SettingsActivity, SettingsFragment> {
        // Opens the menu's Settings item the way a user would from Home.
        FromHome.myGuides().menu(R.id.settings)
        val activity = FromHome.opened(SettingsActivity::class.java)
        return activity to activity.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()
    }

    /** Onboarding opens and the stored user and token are gone. */
    private fun assertSignedOut() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // peek leaves the intent in place, so the next line can still read it.
        waitFor { app.peekNextStartedActivity()?.component?.className == OnboardingActivity::class.java.name }
        // nextStartedActivity takes the intent off the list.
        assertEquals(OnboardingActivity::class.java.name, app.nextStartedActivity.component!!.className)
        assertNull(prefs().getUser())
        assertNull(prefs().getAuthToken())
    }

    @Test
    fun logoutClearsTheStoredUserAndOpensOnboarding() {
        settings().second.findPreference<Preference>("logout")!!.performClick()
        assertSignedOut()
    }

    @Test
    fun deleteAccountAfterConfirmingRemovesThePersonAndSignsOut() {
        val (activity, settings) = settings()
        settings.findPreference<Preference>("delete")!!.performClick()
        // Runs the main looper so the confirm dialog is shown before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("dialog") as DangerConfirmDialog
        dialog.binding.buttonConfirm.performClick()
        assertSignedOut()
        // The old token no longer works once the account is deleted, so the query returns errors.
        assertNotNull(server.graphQl("query { me { id } }", token = token)["errors"])
    }

    @Test
    fun theDeleteDialogIsShownAgainAfterTheScreenTurns() {
        FromHome.myGuides().menu(R.id.settings)
        // The activity is built from the intent Home started, and the controller is kept so it can
        // be recreated.
        val controller = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup()
        controller.get().supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().single().findPreference<Preference>("delete")!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // recreate stands in for a screen turn. The dialog must come back under the tag "dialog".
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = controller.get().supportFragmentManager.findFragmentByTag("dialog") as DangerConfirmDialog
        assertEquals(controller.get().getString(R.string.are_you_sure_you_want_to_delete_account), dialog.binding.description.text.toString())
    }

    @Test
    fun helpTermsAndPrivacyOpenTheirPages() {
        val settings = settings().second
        // Each preference key is paired with the string resource for its page.
        for ((key, url) in listOf("help" to R.string.settings_help_url, "terms" to R.string.settings_terms_url, "privacy" to R.string.settings_privacy_url)) {
            settings.findPreference<Preference>(key)!!.performClick()
            // nextStartedActivity removes each intent as it is read, so every pass sees only its
            // own click's.
            val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW to settings.getString(url), opened.action to opened.dataString)
        }
    }
}
