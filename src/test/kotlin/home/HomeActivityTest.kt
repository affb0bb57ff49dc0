package home

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import android.webkit.WebView
import app.config.remote.RemoteConfigManager
import app.dialog.GenericDialog
import app.feature.welcome.WelcomeMessageDialog
import app.rate.prompt.RatePromptPolicy
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.valrivel.android.R
import com.valrivel.feature.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.ReplacementServer
import support.AppRun.waitFor
import support.ServerRule

/** The home screen as the app starts it (ValrivelApp's Koin): its tabs, the rate prompt it asks for and the remote config's welcome message. */
@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {

    private val server = ReplacementServer()

    // The discover tab, which home opens on, loads its feed from the server.
    @get:Rule
    val serverRule = ServerRule(server)

    private fun start(intent: Intent) = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        .also { shadowOf(Looper.getMainLooper()).idle() }

    private fun selectedTab(intent: Intent) =
        start(intent).findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId

    @Test
    fun opensOnDiscoverAndOnTheTabTheLinkNames() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals(R.id.discover, selectedTab(HomeActivity.createIntent(context)))
        // The deep link router's /notifications route.
        assertEquals(R.id.notifications,
            selectedTab(HomeActivity.createIntent(context).putExtra("data1", R.id.notifications)))
        // An id that is no tab falls back to discover.
        assertEquals(R.id.discover,
            selectedTab(HomeActivity.createIntent(context).putExtra("data1", R.id.fragmentContainer)))
    }

    @Test
    fun asksForARatingAfterTwentyGuideViewsAndCommitsOnYes() {
        val context = RuntimeEnvironment.getApplication()
        val policy = GlobalContext.get().get<RatePromptPolicy>()
        repeat(19) { policy.incrementGuideViews() }
        assertNull(start(HomeActivity.createIntent(context)).supportFragmentManager.findFragmentByTag("dialog"))

        policy.incrementGuideViews()
        val activity = start(HomeActivity.createIntent(context))
        val dialog = activity.supportFragmentManager.findFragmentByTag("dialog") as GenericDialog
        // Shown once: the next one needs twenty more views.
        assertFalse(policy.shouldShowRateDialog())
        repeat(20) { policy.incrementGuideViews() }
        assertTrue(policy.shouldShowRateDialog())

        // "Rate it" commits the user, so it is never asked again.
        dialog.dialog!!.findViewById<android.view.View>(R.id.button_primary)!!.performClick()
        assertFalse(policy.shouldShowRateDialog())
    }

    @Test
    fun theLastPromptOffersNoInsteadOfLater() {
        val context = RuntimeEnvironment.getApplication()
        val policy = GlobalContext.get().get<RatePromptPolicy>()
        fun secondaryButton() = (start(HomeActivity.createIntent(context)).supportFragmentManager.findFragmentByTag("dialog") as GenericDialog)
            .dialog!!.findViewById<TextView>(R.id.button_secondary)!!.text.toString()

        repeat(20) { policy.incrementGuideViews() }
        assertEquals(context.getString(R.string.rate_dialog_later), secondaryButton())
        // Three more prompts, then the fifth and last one.
        repeat(3) { policy.recordRateDialogShown() }
        repeat(20) { policy.incrementGuideViews() }
        assertEquals(context.getString(R.string.rate_dialog_no), secondaryButton())
        assertFalse(policy.shouldShowRateDialog())
    }

    @Test
    fun aNewWelcomeMessageOpensItsPageOverHomeAndCloses() {
        val url = "${server.url}/welcome"
        synchronized(server.store) { server.store.remoteConfig["welcome_message"] = """{"version": 3, "url": "$url"}""" }
        // A fresh fetch, whatever the start's fetch interval left.
        val remoteConfig = GlobalContext.get().get<RemoteConfigManager>()
        remoteConfig.firebaseRemoteConfig.setConfigSettingsAsync(FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(0).build())

        val activity = start(HomeActivity.createIntent(RuntimeEnvironment.getApplication()))
        assertTrue(waitFor { activity.supportFragmentManager.findFragmentByTag("dialog") is WelcomeMessageDialog })
        val dialog = (activity.supportFragmentManager.findFragmentByTag("dialog") as WelcomeMessageDialog).dialog!!
        val page = dialog.findViewById<WebView>(R.id.webView)
        assertEquals(url, shadowOf(page).lastLoadedUrl)
        // Hidden until the page has loaded far enough to give its title.
        assertFalse(dialog.isShowing)
        shadowOf(page).webChromeClient.onReceivedTitle(page, "Welcome")
        assertTrue(dialog.isShowing)

        dialog.findViewById<android.view.View>(R.id.closeButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("dialog"))

        // The config stand-in keeps its values for the rest of the run: fetch the emptied config again.
        synchronized(server.store) { server.store.remoteConfig.clear() }
        remoteConfig.fetchRemoteConfig()
        assertTrue(waitFor { remoteConfig.getString("welcome_message").isEmpty() })
    }
}
