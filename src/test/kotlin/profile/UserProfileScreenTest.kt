package profile

import android.view.View
import app.profile.jumpropes.UserJumpropesFragment
import com.valrivel.android.R
import com.valrivel.data.models.User
import com.valrivel.feature.profile.UserProfileActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.ReplacementServer
import support.AppRun
import support.ServerRule
import support.AppRun.waitFor

/** J22: another user's profile, opened as the app opens it, shows their guides from the server and follows and unfollows them. */
@RunWith(RobolectricTestRunner::class)
class UserProfileScreenTest {
    private val server = ReplacementServer()

    @get:Rule
    val serverRule = ServerRule(server)

    @Test
    fun aProfileShowsTheUsersGuidesAndFollowsThem() {
        val (ann, _) = server.seedUser("ann@example.com", "ann")
        val bob = AppRun.signIn(server, "bob@example.com", "bob")
        server.seedGuide(ann, "Pancakes", listOf("breakfast"), step("Whisk"))
        server.seedGuide(ann, "Waffles", listOf("breakfast"), step("Press"))
        server.seedGuide(bob, "Bagels", listOf("bread"), step("Boil"))
        val user = User().apply { id = ann.id; username = ann.username; name = ann.name }

        val activity = Robolectric.buildActivity(UserProfileActivity::class.java, UserProfileActivity.createIntent(RuntimeEnvironment.getApplication(), user)).setup().get()

        val grid = { activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<UserJumpropesFragment>().firstOrNull()?.vb?.gridView }
        assertTrue(waitFor { grid()?.let { AppRun.texts(it).containsAll(listOf("Pancakes", "Waffles")) } == true })
        assertTrue("Bagels" !in AppRun.texts(grid()!!))

        val follow = activity.findViewById<View>(R.id.followButton)
        assertTrue(waitFor { follow.visibility == View.VISIBLE && !follow.isSelected })
        follow.performClick()
        assertTrue(waitFor { ann.id in bob.follows && follow.isSelected })
        follow.performClick()
        assertTrue(waitFor { ann.id !in bob.follows && !follow.isSelected })
    }

    // Step cards published from the app carry their media (the publishedGuide fragment requires it).
    private fun step(title: String) = listOf(mapOf("type" to "step", "orderno" to 0, "title" to title, "media" to mapOf("type" to "image", "key" to "$title.jpg")))
}
