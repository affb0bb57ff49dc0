package home

import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.hashtag.HashtagFragment
import app.prefs.AppPrefs
import com.valrivel.android.R
import com.valrivel.feature.home.hashtag.HashtagActivity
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
import support.AppRun
import support.ServerRule
import support.AppRun.waitFor
import java.time.Duration

/** J8: a tag's screen (as the /tag/{tag} link opens it) lists the tag's guides from the server, follows the tag and unfollows it. */
@RunWith(RobolectricTestRunner::class)
class HashtagScreenTest {
    private val server = ReplacementServer()

    @get:Rule
    val serverRule = ServerRule(server)

    @Test
    fun aTagShowsItsGuidesAndCanBeFollowed() {
        val (ann, token) = server.seedUser("ann@example.com", "ann")
        val (bob, _) = server.seedUser("bob@example.com", "bob")
        GlobalContext.get().get<AppPrefs>().saveAuthToken(token)
        server.seedGuide(bob, "Bread", tags = listOf("baking"))
        server.seedGuide(bob, "Scones", tags = listOf("baking"))
        server.seedGuide(bob, "Knots", tags = listOf("sailing"))

        val intent = Intent(RuntimeEnvironment.getApplication(), HashtagActivity::class.java).putExtra("data1", "baking")
        val activity = Robolectric.buildActivity(HashtagActivity::class.java, intent).setup().get()

        fun rows() = activity.findViewById<RecyclerView>(R.id.recyclerViewGuideResults)?.adapter?.itemCount ?: 0
        assertTrue(waitFor { rows() >= 2 })

        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<HashtagFragment>().single()
        assertTrue(waitFor { fragment.followButton?.isEnabled == true })
        fragment.followButton!!.performClick()
        assertTrue(waitFor { "baking" in ann.followingTags })
        assertTrue(waitFor { fragment.followButton!!.isSelected })

        // A second click (past the button's one-second debounce) unfollows it.
        AppRun.pastClickDebounce()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        fragment.followButton!!.performClick()
        assertTrue(waitFor { "baking" !in ann.followingTags })
        assertTrue(waitFor { !fragment.followButton!!.isSelected })
    }
}
