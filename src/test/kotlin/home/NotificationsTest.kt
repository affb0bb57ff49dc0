package home

import app.guide.model2.NotificationType
import app.notification.repository.NotificationRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import stubs.server.ReplacementServer
import support.AppRun
import support.ServerRule

/** The notifications the list shows, as the app's NotificationRepository reads them from the server. */
@RunWith(RobolectricTestRunner::class)
class NotificationsTest {
    private val server = ReplacementServer()

    @get:Rule
    val serverRule = ServerRule(server)

    @Test
    fun eachKindOfNotificationMapsToItsTypeAndTarget() = runBlocking {
        val ada = AppRun.signIn(server, "ada@example.com", "ada")
        val (bob, bobsToken) = server.seedUser("bob@example.com", "bob")
        val bread = server.seedGuide(ada, "Bread")
        // This server has no comment mutation: the comment is stored as one would record it.
        synchronized(server.store) { server.store.notify("CommentNotification", ada.id) { personId = bob.id; guideId = bread.id; text = "Lovely crust" } }
        server.graphQl("mutation { follow(input: {id: \"${ada.id}\"}) { id } }", token = bobsToken)
        server.graphQl("mutation { updateLike(input: {guideId: \"${bread.id}\", liked: true}) { id } }", token = bobsToken)
        repeat(10) { server.graphQl("mutation { recordGuideView(input: {id: \"${bread.id}\"}) }") }
        val repository = GlobalContext.get().get<NotificationRepository>()

        val page = repository.fetchNotifications(0, true).data!!.associateBy { it.type }
        assertEquals(setOf(NotificationType.Comment, NotificationType.UserFollowed, NotificationType.Like, NotificationType.GuideViewsMilestone), page.keys)
        page.getValue(NotificationType.Comment).let {
            assertEquals("Lovely crust", it.comment)
            assertEquals("bob", it.person!!.username)
            assertEquals(bread.id, it.guideId)
        }
        // A follow opens the follower; a like and a milestone open the guide.
        assertEquals(bob.id, page.getValue(NotificationType.UserFollowed).follower!!.id)
        assertEquals("Bread", page.getValue(NotificationType.Like).guideTitle)
        assertEquals(bread.id, page.getValue(NotificationType.Like).guideId)
        assertEquals("Your guide reached 10 views", page.getValue(NotificationType.GuideViewsMilestone).milestoneMessage)

        // Past the last notification the page is empty, which ends the list's paging.
        assertTrue(repository.fetchNotifications(20, false).data!!.isEmpty())
    }
}
