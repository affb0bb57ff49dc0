package home

import android.app.Application
import android.view.View
import app.feature.creators.CreatorListener
import app.feature.creators.FeedAdapter
import app.feature.creators.GuideGridParams
import app.glide.GlideApp
import app.glide.GlideImageLoader
import app.guide.model2.FeedItem
import app.guide.model2.FeedResult
import app.guide.model2.FeedUpdateType
import app.guide.model2.GuideGridItem
import app.guide.model2.ImageUri
import com.valrivel.data.models.FeaturedCreator
import com.valrivel.data.models.SkinnyGuide
import com.valrivel.data.models.SkinnyUser
import com.valrivel.data.models.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The feed's paging rules (discover, hashtag): pages replace or append, the featured creators row
 * keeps its slot (8th place, 9th after a new-and-featured row) across pages, loading rows come and go.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeedPagingTest {
    private val listener = object : CreatorListener {
        override fun onUserClicked(user: User) {}
        override fun onFollowToggled(userId: String, following: Boolean) {}
        override fun onItemSelected(item: GuideGridItem) {}
        override fun onTransitionClick(transitionId: String, views: List<View>, item: GuideGridItem, position: Int, addTransitionNames: Boolean) = true
    }

    private fun adapter() = FeedAdapter(GlideApp.with(RuntimeEnvironment.getApplication()).asDrawable(), GlideImageLoader(), listener, GuideGridParams(), null)

    private fun guides(from: Int, count: Int) = (from until from + count).map { GuideGridItem(SkinnyGuide(id = "g$it"), ImageUri.Empty, ImageUri.Empty) }

    private val creators = FeedItem.FeedFeaturedCreators(listOf(FeaturedCreator(SkinnyUser("u1", "ann", "Ann", null))))

    private fun FeedAdapter.ids() = items.map { (it as? GuideGridItem)?.guide?.id ?: it.javaClass.simpleName }

    @Test
    fun pagesKeepTheFeaturedCreatorsInTheirSlot() {
        val feed = adapter()
        feed.applyUpdate(FeedResult.FeedItems(guides(0, 10), FeedUpdateType.Replace()))
        feed.applyUpdate(FeedResult.FeedItems(listOf(creators), FeedUpdateType.Refresh))
        assertEquals(8, feed.items.indexOf(creators))

        feed.applyUpdate(FeedResult.FeedItems(guides(10, 5), FeedUpdateType.Append))
        assertEquals(16, feed.itemCount)
        assertEquals("g14", feed.ids().last())

        // A new first page keeps the row; a short page gets it at its end, one with a
        // new-and-featured row one place further down.
        feed.applyUpdate(FeedResult.FeedItems(guides(20, 3), FeedUpdateType.Replace()))
        assertEquals(listOf("g20", "g21", "g22", "FeedFeaturedCreators"), feed.ids())
        feed.applyUpdate(FeedResult.FeedItems(guides(30, 12), FeedUpdateType.Replace(hasNewAndFeatured = true)))
        assertEquals(9, feed.items.indexOf(creators))

        // No creators any more: the row goes, the guides stay.
        feed.applyUpdate(FeedResult.FeedItems(emptyList(), FeedUpdateType.Refresh))
        assertEquals(guides(30, 12).map { it.guide.id }, feed.ids())
    }

    @Test
    fun loadingRowsAndErrors() {
        val feed = adapter()
        // An empty feed shows no loading row at its end.
        feed.addLoadingItem()
        assertEquals(0, feed.itemCount)

        feed.applyUpdate(FeedResult.FeedItems(List(6) { FeedItem.FeedEmpty }, FeedUpdateType.Placeholders()))
        assertEquals(List(6) { 3 }, (0 until 6).map { feed.getItemViewType(it) })
        feed.applyUpdate(FeedResult.FeedItems(guides(0, 4), FeedUpdateType.Replace()))
        feed.addLoadingItem()
        assertEquals(2, feed.getItemViewType(4))
        feed.removeLoadingItems()
        assertEquals(listOf("g0", "g1", "g2", "g3"), feed.ids())

        feed.applyUpdate(FeedResult.FeedError())
        assertTrue(feed.items.isEmpty())
    }
}
