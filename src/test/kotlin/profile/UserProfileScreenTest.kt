/*
 * Signs Bob in, seeds guides for Ann and Bob, starts home and taps the avatar on Ann's Waffles
 * card. The intent recorded by that tap is used to build UserProfileActivity, whose
 * UserJumpropesFragment grid is searched for guide titles. The follow button is then toggled twice
 * and checked against bob.follows, and the intent from a tapped guide is handed to
 * GuideViewerTest's checks. cell lays a list out at a fixed size before searching its rows.
 */
package profile

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.profile.jumpropes.UserJumpropesFragment
import com.valrivel.android.R
import com.valrivel.data.models.User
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
import view.GuideViewerTest

/** Another user's profile, opened from home's feed by the avatar of their guide, shows their guides from the server, follows and unfollows them, and opens a guide in the viewer. */
@RunWith(RobolectricTestRunner::class)
class UserProfileScreenTest {
    private val server = ReplacementServer()

    @get:Rule
    val serverRule = ServerRule(server)

    @Test
    fun aProfileShowsTheUsersGuidesFollowsThemAndOpensAGuide() {
        val (ann, _) = server.seedUser("ann@example.com", "ann")
        val bob = AppRun.signIn(server, "bob@example.com", "bob")
        val pancakes = server.seedGuide(ann, "Pancakes", listOf("breakfast"), GuideViewerTest.twoSteps())
        server.seedGuide(ann, "Waffles", listOf("breakfast"), step("Press"))
        // This is Bob's own guide, which must not appear on Ann's profile.
        server.seedGuide(bob, "Bagels", listOf("bread"), step("Boil"))

        val home = AppRun.startHome()
        val feed = home.findViewById<RecyclerView>(R.id.guidesRecyclerView)
        assertTrue(waitFor { cell(feed, "Waffles") != null })
        cell(feed, "Waffles")!!.findViewById<View>(R.id.avatar).performClick()
        // Robolectric records started activities instead of launching them, so the profile is
        // built from this recorded intent.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ann.id, (started.getSerializableExtra("data1") as User).id)
        val activity = Robolectric.buildActivity(UserProfileActivity::class.java, started).setup().get()

        // The fragment is searched again on each call, since it sits in a child fragment manager
        // and may not exist yet.
        val grid = { activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<UserJumpropesFragment>().firstOrNull()?.vb?.gridView }
        assertTrue(waitFor { grid()?.let { AppRun.texts(it).containsAll(listOf("Pancakes", "Waffles")) } == true })
        assertTrue("Bagels" !in AppRun.texts(grid()!!))

        val follow = activity.findViewById<View>(R.id.followButton)
        // isSelected stands for following: it is false before the first tap and true once Ann is
        // in bob.follows.
        assertTrue(waitFor { follow.visibility == View.VISIBLE && !follow.isSelected })
        follow.performClick()
        // Each tap must change both the server's follows and the button's state.
        assertTrue(waitFor { ann.id in bob.follows && follow.isSelected })
        follow.performClick()
        assertTrue(waitFor { ann.id !in bob.follows && !follow.isSelected })

        cell(grid()!!, "Pancakes")!!.performClick()
        GuideViewerTest.opensAndPages(shadowOf(activity).nextStartedActivity, pancakes)
    }

    /** The row of [list], measured and laid out on a phone's screen, that shows [title]. */
    private fun cell(list: RecyclerView, title: String): View? {
        // Exact 1080 by 1920 specs make the RecyclerView lay out and bind the rows that fit, so
        // childCount counts them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map(list::getChildAt).firstOrNull { title in AppRun.texts(it) }
    }

    // Step cards published from the app carry their media (the publishedGuide fragment requires it).
    private fun step(title: String) = listOf(mapOf("type" to "step", "orderno" to 0, "title" to title, "media" to mapOf("type" to "image", "key" to "$title.jpg")))
}
