/*
 * Drives search end to end on Robolectric against a ReplacementServer that serverRule wraps around
 * each test. Each UI test signs a user in, seeds people and guides, starts home on its discover
 * tab and opens search with a touch on the search bar. The companion helpers open search, lay a
 * fragment out so its pager and RecyclerViews bind rows, submit a query through the editor action
 * and switch result tabs. Results arrive asynchronously, so checks poll with waitFor and lay the
 * screen out again on each try. The last test calls SearchRepository directly to pin the history's
 * order and its cap of ten.
 */
package home

import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.discover.ui.DiscoverFragment
import app.repository.search.SearchRepository
import app.search.results.GuideSearchResultsFragment
import app.search.results.SearchFragment
import com.valrivel.android.R
import com.valrivel.data.models.User
import com.valrivel.feature.deeplink.DeepLinkRouterActivity
import com.valrivel.feature.home.HomeActivity
import com.valrivel.feature.profile.UserProfileActivity
import kotlinx.coroutines.runBlocking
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
import support.AppRun
import support.AppRun.texts
import support.AppRun.waitFor
import support.ServerRule
import view.GuideViewerTest

/** Search, as home's discover tab opens it from its search bar: a query's guides, people and tags from the server, a person opening their profile, and the history of queries. */
@RunWith(RobolectricTestRunner::class)
class SearchScreenTest {
    private val server = ReplacementServer()

    @get:Rule
    val serverRule = ServerRule(server)

    /** Home as the launcher opens it for the stored user, on its discover tab. */
    private fun startHome(): HomeActivity {
        return AppRun.startHome()
    }

    companion object {
        /** Touches the discover tab's search bar, which opens search over the feed. */
        fun HomeActivity.openSearch(): SearchFragment {
            val discover = supportFragmentManager.fragments.filterIsInstance<DiscoverFragment>().single()
            // A synthetic ACTION_DOWN at the origin stands for the user's touch; idling the main
            // looper lets the work it posts run, so the search fragment is in place before
            // single() looks for it, and single() throws if there is none or more than one.
            discover.requireView().findViewById<EditText>(R.id.searchInput).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
            shadowOf(Looper.getMainLooper()).idle()
            return discover.childFragmentManager.fragments.filterIsInstance<SearchFragment>().single()
        }

        /** The screen, measured and laid out, so its pager and lists make their pages and rows. */
        fun Fragment.laidOut(): View = requireView().apply {
            // Exact 1080x1920 specs give a full measure and layout without a real window, which
            // lets RecyclerViews create holders for their visible positions; callers run this
            // again after data changes.
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }

        fun SearchFragment.type(query: String) = requireView().findViewById<EditText>(R.id.searchInput).run {
            setText(query)
            // IME_ACTION_SEARCH submits the text the way the keyboard's search key would.
            onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }

        /**
         * Passing false switches pages at once, with no scroll animation; the tests use 1 for
         * people and 2 for tags.
         */
        fun Fragment.tab(index: Int) = requireView().findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(index, false)
    }

    /**
     * Lays the search out first so the history list has bound rows, then reads their texts in row
     * order.
     */
    private fun SearchFragment.history() = texts(laidOut().findViewById(R.id.historyRecyclerView))

    /**
     * A one-step guide body in the server's map form: a single step at order 0 whose image key
     * comes from the title, so "Boil" gives "Boil.jpg".
     */
    private fun step(title: String) = listOf(mapOf("type" to "step", "orderno" to 0, "title" to title, "media" to mapOf("type" to "image", "key" to "$title.jpg")))

    @Test
    fun aQueryShowsItsGuidePersonAndTagAPersonOpensTheirProfileAndTheQueryIsKept() {
        AppRun.signIn(server, "ann@example.com", "ann")
        val (pam, _) = server.seedUser("pam@example.com", "pancakepam", "Pam Cake")
        val fluffy = server.seedGuide(pam, "Fluffy pancakes", listOf("pancakes"), GuideViewerTest.twoSteps())
        val (bob, _) = server.seedUser("bob@example.com", "bob")
        // Bagels is tagged bread and has no "pancake" in its title, so the query must not return
        // it.
        server.seedGuide(bob, "Bagels", listOf("bread"), step("Boil"))
        val home = startHome()

        val search = home.openSearch()
        search.type("pancake")
        assertTrue(waitFor { "Fluffy pancakes" in texts(search.laidOut()) })
        assertTrue("Bagels" !in texts(search.laidOut()))
        // The guide opens in the viewer.
        search.laidOut().findViewById<RecyclerView>(R.id.recyclerViewGuideResults).getChildAt(0).performClick()
        GuideViewerTest.opensAndPages(shadowOf(home).nextStartedActivity, fluffy)

        search.tab(2)
        assertTrue(waitFor { "pancakes" in texts(search.laidOut()) })

        search.tab(1)
        fun people() = search.laidOut().findViewById<RecyclerView>(R.id.recyclerViewPeopleResults)
        // Waits until position 0 has a bound holder, because people load after the tab switch;
        // texts then gives the username before the display name.
        assertTrue(waitFor { people()?.findViewHolderForAdapterPosition(0) != null })
        assertEquals(listOf("pancakepam", "Pam Cake"), texts(people()))
        people().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val profile = shadowOf(home).nextStartedActivity
        assertEquals(UserProfileActivity::class.java.name, profile.component!!.className)
        // The profile gets the whole User as a serializable extra under data1.
        assertEquals(pam.id, (profile.getSerializableExtra("data1") as User).id)

        // Closed and opened again, search starts on the history: the opened person, then the query.
        search.requireView().findViewById<View>(R.id.btnCancelSearch).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val again = home.openSearch()
        // Newest first: the profile opened after the query, so it stands before it.
        assertTrue(waitFor { again.history() == listOf("pancakepam", "pancake") })

        // A row's delete button drops that entry.
        again.laidOut().findViewById<RecyclerView>(R.id.historyRecyclerView).findViewHolderForAdapterPosition(0)!!
            .itemView.findViewById<View>(R.id.deleteButton).performClick()
        // Position 0 was pancakepam, the newest entry.
        assertTrue(waitFor { again.history() == listOf("pancake") })
    }

    @Test
    fun aQueryThatMatchesNothingShowsTheEmptyView() {
        AppRun.signIn(server, "ann@example.com", "ann")
        val search = startHome().openSearch()
        search.type("zeppelin")
        fun guides() = search.childFragmentManager.fragments.filterIsInstance<GuideSearchResultsFragment>().singleOrNull()
        // laidOut runs inside the poll so each try lays the screen out again; singleOrNull keeps
        // the check false instead of throwing while the guide results fragment is not there yet.
        assertTrue(waitFor { search.laidOut(); guides()?.requireView()?.findViewById<View>(R.id.emptyView)?.visibility == View.VISIBLE })
    }

    @Test
    fun theHistoryKeepsTheTenNewestQueriesOnceEach() = runBlocking {
        val search = GlobalContext.get().get<SearchRepository>()
        // Eleven adds under a cap of ten leave q11 down to q2, newest first, with q1 gone.
        for (i in 1..11) search.addRecentQuery("q$i")
        // The eleventh pushed out the oldest; a repeated query moves to the front instead of standing twice.
        val expected = listOf("q5", "q11", "q10", "q9", "q8", "q7", "q6", "q4", "q3", "q2")
        // addRecentQuery returns the updated list, and the stored history must match it.
        assertEquals(expected, search.addRecentQuery("q5"))
        assertEquals(expected, search.getAllRecentQueries())
    }
}
