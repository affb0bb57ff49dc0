/*
 * Walks from Home to the signed-in user's profile and then, through its followers menu item, to
 * the follow list screen, whose pager holds one list fragment per page. The seed gives ann one
 * follower she doesn't follow back and one account she follows. The test follows bob from the
 * first page and waits for the server's store to change. It then switches to the second page,
 * opens the second row's profile and reads the user from the data1 extra of the started intent.
 */
package profile

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.profile.followlist.FollowListFragment
import com.valrivel.android.R
import com.valrivel.data.models.User
import com.valrivel.feature.profile.UserProfileActivity
import com.valrivel.feature.profile.followlist.FollowListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import profile.FromHome.tap
import stubs.server.ReplacementServer
import support.AppRun
import support.ServerRule
import support.AppRun.texts
import support.AppRun.waitFor

/** The own profile's followers menu opens FollowListActivity with the followers and following from the server; a follow there reaches the server and a row opens that user's profile. */
@RunWith(RobolectricTestRunner::class)
class FollowListScreenTest {
    private val server = ReplacementServer()

    @get:Rule
    val serverRule = ServerRule(server)

    @Test
    fun followersAndFollowingAreListedAndFollowedFromTheList() {
        val ann = AppRun.signIn(server, "ann@example.com", "ann")
        val (bob, _) = server.seedUser("bob@example.com", "bob")
        val (carl, _) = server.seedUser("carl@example.com", "carl")
        bob.follows += ann.id
        ann.follows += carl.id

        FromHome.myGuides().tap(R.id.avatar)
        val profile = FromHome.opened(UserProfileActivity::class.java)
        // Waits for the edit button to show before the menu is used.
        assertTrue(waitFor { profile.findViewById<View>(R.id.editProfileButton).visibility == View.VISIBLE })
        shadowOf(profile).clickMenuItem(R.id.menuFollowersButton)
        val lists = FromHome.opened(FollowListActivity::class.java)

        // The pager's pages in their order: followers, following.
        val page = { i: Int -> lists.supportFragmentManager.fragments.filterIsInstance<FollowListFragment>().getOrNull(i)?.view?.findViewById<RecyclerView>(R.id.recyclerView) }
        assertTrue(waitFor { page(0)?.let { "bob" in texts(it) } == true })
        // bob isn't followed back: his row's follow button follows him on the server.
        page(0)!!.findViewById<View>(R.id.followButton).performClick()
        assertTrue(waitFor { bob.id in ann.follows })

        lists.findViewById<ViewPager>(R.id.viewPager).currentItem = 1
        assertTrue(waitFor { page(1)?.let { list -> texts(list).filter { it in listOf("bob", "carl") }.distinct() } == listOf("bob", "carl") })
        // Child 1 rather than 0, because after the follow the list shows bob first and carl below
        // him.
        page(1)!!.getChildAt(1).performClick()
        assertEquals(carl.id, (FromHome.opened(UserProfileActivity::class.java).intent.getSerializableExtra("data1") as User).id)
    }
}
