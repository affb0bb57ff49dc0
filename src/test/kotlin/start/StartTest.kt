/*
 * Checks where the app starts. launch runs DeepLinkRouterActivity with an intent, lets the main
 * looper run, and collects every activity the router started, bottom first. Plain starts, site
 * links and a push notification's content intent all go through launch, and the assertions compare
 * the started class names and the extras those intents carry.
 */
package start

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.prefs.AppPrefs
import com.google.firebase.messaging.RemoteMessage
import com.valrivel.ValrivelMessagingService
import com.valrivel.android.R
import com.valrivel.data.models.User
import com.valrivel.feature.deeplink.DeepLinkRouterActivity
import com.valrivel.feature.guide.view.ValrivelPreviewActivity
import com.valrivel.feature.home.HomeActivity
import com.valrivel.feature.home.hashtag.HashtagActivity
import com.valrivel.feature.onboarding.OnboardingActivity
import org.junit.Assert.assertEquals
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
import support.ServerRule

/** The start, the launcher's routing of links, and a push notification opening its route. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    private val server = ReplacementServer()

    @get:Rule
    val serverRule = ServerRule(server)

    /** The activity stack the launcher starts for [launch], bottom first (Robolectric records startActivities top first). */
    private fun launch(launch: Intent): List<Intent> {
        // setup takes the router through create, start and resume with the given intent.
        val router = Robolectric.buildActivity(DeepLinkRouterActivity::class.java, launch).setup().get()
        // Runs the work the router posted to the main thread before its result is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(router.isFinishing)
        // The sequence ends at the first null, once no recorded start is left. A tag link records
        // HashtagActivity and then HomeActivity, which reversed gives Home, then Hashtag.
        return generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList().reversed()
    }

    private fun link(path: String) = Intent(Intent.ACTION_VIEW, Uri.parse("https://valrivel.com$path"))

    /**
     * The !! fails the test on any intent without an explicit component.
     */
    private fun List<Intent>.screens() = map { it.component!!.className }

    @Test
    fun startWithNoUserOpensOnboarding() {
        // This is a plain launcher start with no stored user.
        val started = launch(Intent(Intent.ACTION_MAIN))
        assertEquals(listOf(OnboardingActivity::class.java.name), started.screens())
    }

    @Test
    fun linksOpenHomeAndTheirTarget() {
        val tag = launch(link("/tag/cats"))
        assertEquals(listOf(HomeActivity::class.java.name, HashtagActivity::class.java.name), tag.screens())
        assertEquals("cats", tag[1].getStringExtra("data1"))

        val guide = launch(link("/g/x/abc123"))
        assertEquals(listOf(HomeActivity::class.java.name, ValrivelPreviewActivity::class.java.name), guide.screens())
        assertEquals("abc123", guide[1].getStringExtra("SHORT_CODE"))

        val notifications = launch(link("/notifications"))
        assertEquals(listOf(HomeActivity::class.java.name), notifications.screens())
        // A notifications link opens only Home, carrying the notifications id as an Int extra. 0
        // is the default when the extra is missing.
        assertEquals(R.id.notifications, notifications[0].getIntExtra("data1", 0))
    }

    @Test
    fun unknownOrIncompleteLinksFallBackToTheStoredUsersHome() {
        // /g/x lacks a short code. With no user stored yet, it falls back to onboarding.
        assertEquals(listOf(OnboardingActivity::class.java.name), launch(link("/g/x")).screens())
        val (person, _) = server.seedUser("ada@example.com", "ada")
        // Storing a user makes the fallback go to Home instead.
        GlobalContext.get().get<AppPrefs>().setUser(User().apply { id = person.id; username = "ada" })
        assertEquals(listOf(HomeActivity::class.java.name), launch(link("/somewhere")).screens())
    }

    @Test
    fun pushNotificationOpensItsRoute() {
        val service = Robolectric.setupService(ValrivelMessagingService::class.java)
        // A data message whose routeURL is a tag link.
        service.onMessageReceived(RemoteMessage.Builder("app").addData("routeURL", "https://valrivel.com/tag/cats")
            .addData("title", "New guides").addData("body", "for #cats").build())
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = shadowOf(manager).allNotifications.single()
        // The PendingIntent's saved intent is what a tap on the notification would send.
        val opened = shadowOf(notification.contentIntent).savedIntent
        assertTrue(opened.getBooleanExtra("from_push", false))
        // The intent must resolve, through the manifest, to the router.
        val resolved = RuntimeEnvironment.getApplication().packageManager.resolveActivity(opened, 0)!!
        assertEquals(DeepLinkRouterActivity::class.java.name, resolved.activityInfo.name)
        // Launching it gives the same stack as opening the tag link directly.
        val started = launch(opened)
        assertEquals(listOf(HomeActivity::class.java.name, HashtagActivity::class.java.name), started.screens())
    }
}
