/*
 * Builds a UserProfileHeaderView on its own, with no activity, binds User objects to it and reads
 * back its child views. Its listener appends a label for each callback to calls, so a test can
 * check both which callbacks fired and in what order. The second argument of bindProfile tells
 * whether the profile is the viewer's own.
 */
package profile

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.linkinput.CardActionListener
import app.social.SocialNetwork
import com.valrivel.android.R
import com.valrivel.data.models.User
import com.valrivel.widget.ExpandableTextWithButton
import com.valrivel.widget.FollowButton
import com.valrivel.widget.UserProfileHeaderView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The profile header: what each profile shows, and which listener call each tap makes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProfileHeaderRulesTest {
    /**
     * This list is filled only by the listener below, in call order.
     */
    private val calls = mutableListOf<String>()
    /**
     * The view is wrapped in an AppCompat theme because it is built from the plain Application's
     * context, not from an activity.
     */
    private val header = UserProfileHeaderView(
        ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar), null
    ).apply {
        // Each callback is recorded under the tap it stands for here: onCancel as edit, onDismiss
        // as shop, onSubmit as the network and text, and setExpanded as follow.
        profileHeaderListener = object : CardActionListener {
            override fun onCancel() { calls += "edit" }
            override fun onDismiss() { calls += "shop" }
            override fun onSubmit(network: SocialNetwork, text: String) { calls += "$network $text" }
            override fun setExpanded(expanded: Boolean) { calls += "follow $expanded" }
        }
    }

    /**
     * Stops the global Koin context so that none outlives the test.
     */
    @After
    fun tearDown() { stopKoin() }

    private fun <T : View> view(id: Int) = header.findViewById<T>(id)

    @Test
    fun anotherPersonsProfileOffersFollowAndTheShopOnlyWithProducts() {
        // Bob has no products, an Instagram handle, no bio and a null guide count, which the
        // header shows as 0.
        header.bindProfile(User().apply { name = "Bob B"; hasShopProducts = false; totalViews = 1200; publishedGuidesCount = null; instagram = "@bob" }, false)

        assertEquals("Bob B", view<TextView>(R.id.name).text.toString())
        assertEquals(View.VISIBLE, view<FollowButton>(R.id.followButton).visibility)
        assertEquals(View.GONE, view<TextView>(R.id.editProfileButton).visibility)
        assertEquals(View.GONE, view<TextView>(R.id.viewShopButton).visibility)
        assertEquals("0", view<TextView>(R.id.jumpropesCount).text.toString())
        // With a badge and no bio the bio row still shows, for its show-more button.
        assertEquals(1, view<LinearLayout>(R.id.socialHolder).childCount)
        assertEquals(View.VISIBLE, view<ExpandableTextWithButton>(R.id.bio).visibility)

        // Rebinding the same header with a fresh User must clear the old social link and bio. With
        // no totalViews set, the views count shows the undefined text.
        header.bindProfile(User().apply { hasShopProducts = true }, false)
        assertEquals(View.VISIBLE, view<TextView>(R.id.viewShopButton).visibility)
        assertEquals(0, view<LinearLayout>(R.id.socialHolder).childCount)
        assertEquals(View.GONE, view<ExpandableTextWithButton>(R.id.bio).visibility)
        assertEquals(header.context.getString(R.string.views_count_undefined), view<TextView>(R.id.viewsCount).text.toString())
    }

    @Test
    fun ownProfileOffersEditAndShopButNoFollow() {
        header.bindProfile(User().apply { bio = "Knots"; link = "https://example.org" }, true)

        assertEquals(View.GONE, view<FollowButton>(R.id.followButton).visibility)
        assertEquals(View.VISIBLE, view<TextView>(R.id.editProfileButton).visibility)
        assertEquals(View.VISIBLE, view<TextView>(R.id.viewShopButton).visibility)
        assertEquals(View.VISIBLE, view<LinearLayout>(R.id.websiteContainer).visibility)
        assertEquals("Knots", view<TextView>(R.id.textView).text.toString())
    }

    @Test
    fun tapsReachTheListener() {
        // The link fills the website row, and the Twitter handle becomes the only social child.
        header.bindProfile(User().apply { link = "https://example.org"; twitter = "@bob" }, false)

        view<FollowButton>(R.id.followButton).performClick()
        // The profile is marked as followed between the two taps, so the first tap reports true
        // and the second reports false.
        header.setFollowing(true)
        view<FollowButton>(R.id.followButton).performClick()
        view<TextView>(R.id.viewShopButton).performClick()
        view<TextView>(R.id.editProfileButton).performClick()
        view<LinearLayout>(R.id.websiteContainer).performClick()
        view<LinearLayout>(R.id.socialHolder).getChildAt(0).performClick()

        assertEquals(listOf("follow true", "follow false", "shop", "edit", "Website https://example.org", "Twitter @bob"), calls)
    }
}
