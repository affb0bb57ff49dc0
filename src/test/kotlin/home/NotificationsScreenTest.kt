/*
 * Checks that the notifications link lands on home's notifications tab with the server's
 * notifications listed, newest first. The second user's follow and like are sent before home
 * starts, so the list's first load already holds both rows. Each row is then tapped and the
 * launched activity checked. Last, the follow row's button is toggled twice against the server's
 * record of follows.
 */
package home

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valrivel.android.R
import com.valrivel.data.models.User
import com.valrivel.feature.deeplink.DeepLinkRouterActivity
import com.valrivel.feature.guide.view.ValrivelPreviewActivity
import com.valrivel.feature.home.HomeActivity
import com.valrivel.feature.profile.UserProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.ReplacementServer
import support.AppRun
import support.ServerRule
import support.AppRun.waitFor

/** The /notifications link opens home's notifications tab, which lists the server's notifications; a row opens its target, and a follower's row follows them back. */
@RunWith(RobolectricTestRunner::class)
class NotificationsScreenTest {
    private val server = ReplacementServer()

    @get:Rule
    val serverRule = ServerRule(server)

    @Test
    fun theLinkListsTheServersNotificationsAndEachRowOpensItsTarget() {
        val ada = AppRun.signIn(server, "ada@example.com", "ada")
        // seedUser returns the user with a token; the token lets the mutations below act as that
        // user.
        val (bob, bobsToken) = server.seedUser("bob@example.com", "bob")
        val bread = server.seedGuide(ada, "Bread")
        // Bob follows Ada, then likes her guide: the server records a notification for each.
        server.graphQl("mutation { follow(input: {id: \"${ada.id}\"}) { id } }", token = bobsToken)
        server.graphQl("mutation { updateLike(input: {guideId: \"${bread.id}\", liked: true}) { id } }", token = bobsToken)

        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://valrivel.com/notifications"))
        Robolectric.buildActivity(DeepLinkRouterActivity::class.java, link).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // Robolectric does not launch started activities, so the router's intent is built into
        // HomeActivity by hand.
        val home = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val activity = Robolectric.buildActivity(HomeActivity::class.java, home).setup().get()
        assertEquals(R.id.notifications, activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId)
        shadowOf(Looper.getMainLooper()).idle()

        val list = activity.findViewById<RecyclerView>(R.id.notificationList)
        // Waits for both rows and for the list to be on screen.
        assertTrue(waitFor { (list.adapter?.itemCount ?: 0) == 2 && list.isShown })
        // Measures and lays the list out at a fixed size, so findViewHolderForAdapterPosition
        // finds bound holders for both rows.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)

        // Newest first: the like, then the follow.
        val like = list.findViewHolderForAdapterPosition(0)!!.itemView
        val follow = list.findViewHolderForAdapterPosition(1)!!.itemView
        // A like row names the guide; a follow row names the follower.
        assertEquals("Bread", like.findViewById<TextView>(R.id.name).text.toString())
        assertEquals("bob", follow.findViewById<TextView>(R.id.title).text.toString())

        like.performClick()
        // Each tap's intent is read at once, since nextStartedActivity removes what it returns.
        val guide = shadowOf(activity).nextStartedActivity
        assertEquals(ValrivelPreviewActivity::class.java.name, guide.component!!.className)
        assertEquals(bread.id, guide.getStringExtra("id"))

        follow.performClick()
        val profile = shadowOf(activity).nextStartedActivity
        assertEquals(UserProfileActivity::class.java.name, profile.component!!.className)
        // The profile gets the follower as a serialized User under data1.
        assertEquals(bob.id, (profile.getSerializableExtra("data1") as User).id)

        // The follow row's button follows Bob back and turns to "Following"; a second tap unfollows.
        fun button(): TextView {
            // Laid out again on each call, so the holder at position 1 shows the row as rebound
            // after a follow change.
            list.layout(0, 0, 1080, 1920)
            return list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById(R.id.followButton)
        }
        assertEquals(activity.getString(R.string.follow), button().text.toString())
        button().performClick()
        // Both the server's follow list and the button's label must change.
        assertTrue(waitFor { bob.id in ada.follows && button().text.toString() == activity.getString(R.string.following) })
        button().performClick()
        assertTrue(waitFor { bob.id !in ada.follows && button().text.toString() == activity.getString(R.string.follow) })
    }
}
