/*
 * Runs the ReplacementServer on its own, outside the app, and talks to it over plain
 * HttpURLConnection. call sends one request and returns the status and body. graphQl posts a query
 * with variables to /api and parses the answer as a map, and errorType maps an error body to the
 * app's ErrorType. The tests cover publishing and finding guides, GraphQL refusals, social
 * mutations and their notifications, sign-up and sign-in errors, media upload and delivery paths,
 * and daily view stats.
 */
package stubs

import app.guide.model2.ApiError
import app.prefs.ServiceException.ErrorType
import com.google.gson.Gson
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import stubs.server.ReplacementServer

/** The replacement server's rules: what is stored is what is found, and the REST errors the app reads. */
class ReplacementServerTest {
    /**
     * JUnit builds one test object per test method, so each test gets a new instance.
     */
    private val server = ReplacementServer()
    private val gson = Gson()

    /**
     * There is no ServerRule here, so each test starts and stops the server itself.
     */
    @Before
    fun start() {
        server.start()
    }

    @After
    fun stop() {
        server.stop()
    }

    /**
     * Sends the body as JSON unless it is already a ByteArray, and adds a Bearer token when one is
     * given.
     */
    private fun call(method: String, path: String, body: Any? = null, token: String? = null): Pair<Int, String> {
        val connection = URL(server.url + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        token?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
        if (body != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            // A ByteArray goes out raw, as the media upload needs. Anything else is serialized by
            // Gson.
            connection.outputStream.use { it.write((body as? ByteArray) ?: gson.toJson(body).toByteArray()) }
        }
        val code = connection.responseCode
        // Statuses below 400 are read from inputStream and others from errorStream, so a 409 body
        // comes from errorStream. errorStream may be null, which orEmpty covers.
        val text = (if (code < 400) connection.inputStream else connection.errorStream)?.use { it.readBytes().toString(Charsets.UTF_8) }.orEmpty()
        return code to text
    }

    /** The error type the app's own code (BaseRequestRepository) reads from an error body. */
    private fun errorType(answer: Pair<Int, String>): ErrorType = ErrorType.valueOf(gson.fromJson(answer.second, ApiError::class.java).error!!)

    /**
     * The whole body is parsed into an untyped Map, so numbers arrive as Double and nested objects
     * as maps.
     */
    @Suppress("UNCHECKED_CAST")
    private fun graphQl(query: String, variables: Map<String, Any?>, token: String?): Map<String, Any?> =
        gson.fromJson(call("POST", "/api", mapOf("query" to query, "variables" to variables), token).second, Map::class.java) as Map<String, Any?>

    /**
     * ${'$'} puts a literal dollar sign into the raw string, where a bare $ would start a Kotlin
     * template.
     */
    private val publishDocument = """
        mutation CreateOrUpdateGuide(${'$'}input: LocalGuideInput!) {
          createOrUpdateGuide(input: ${'$'}input) { __typename ...publishedGuide }
        }
        fragment publishedGuide on Guide {
          __typename id title shortCode tags
          cards { __typename id orderno type ... on CardStep { title stepNumber } }
          person { __typename id username }
        }
    """.trimIndent()

    @Test
    fun publishedGuideIsFoundBySearchTagAndProfile() {
        val (creator, token) = server.seedUser("maker@example.com", "maker")
        // The tag is sent as #Baking, and the step card is given by its plain type.
        val published = graphQl(publishDocument, mapOf("input" to mapOf(
            "title" to "Sourdough starter", "localId" to "local-1", "style" to mapOf("color" to "#fff"),
            "tags" to listOf("#Baking"), "cards" to listOf(mapOf("type" to "step", "orderno" to 0, "title" to "Mix flour and water"))
        )), token)
        val guide = (published["data"] as Map<*, *>)["createOrUpdateGuide"] as Map<*, *>
        // The card's GraphQL type is resolved from its type field.
        assertEquals("CardStep", ((guide["cards"] as List<*>)[0] as Map<*, *>)["__typename"])
        // Tags come back lowercased and without the #.
        assertEquals(listOf("baking"), guide["tags"])

        val (_, reader) = server.seedUser("reader@example.com", "reader")
        val found = graphQl("""
            query Find(${'$'}text: String!, ${'$'}tag: String!, ${'$'}id: ID!) {
              searchForGuides(text: ${'$'}text, offset: 0, limit: 10) { id }
              guidesForTag(tag: ${'$'}tag, type: RECENT, limit: 10, offset: 0) { id }
              person(id: ${'$'}id) { publishedGuidesCount publishedGuides(orderBy: publishedAt_DESC, limit: 5) { id title } }
            }
        """.trimIndent(), mapOf("text" to "sourdough", "tag" to "baking", "id" to creator.id), reader)["data"] as Map<*, *>
        val id = guide["id"]
        assertEquals(listOf(mapOf("id" to id)), found["searchForGuides"])
        assertEquals(listOf(mapOf("id" to id)), found["guidesForTag"])
        // The count is 1.0 because Gson reads untyped numbers as Double.
        assertEquals(1.0, (found["person"] as Map<*, *>)["publishedGuidesCount"])

        // Publishing again under the same local id updates the guide instead of adding one.
        graphQl(publishDocument, mapOf("input" to mapOf("title" to "Sourdough bread", "localId" to "local-1", "style" to mapOf("color" to "#fff"))), token)
        // There is still one guide, and it holds the new title.
        assertEquals(1, server.store.guides.size)
        assertEquals("Sourdough bread", server.store.guides.values.single().title)
    }

    @Test
    fun graphQlRefusesWhatTheSchemaLacksAndMeWithoutToken() {
        // For an unknown field, the test accepts either an errors entry or a null guide.
        val unknown = graphQl("query { guide(id: \"1\") { nosuchfield } }", emptyMap(), null)
        assertTrue(unknown.containsKey("errors") || (unknown["data"] as Map<*, *>)["guide"] == null)
        val (_, token) = server.seedUser("a@example.com", "alice")
        server.seedGuide(server.store.people.values.single(), "Tea")
        // The error text must name the unknown field.
        val bad = graphQl("query { searchForGuides(text: \"tea\") { nosuchfield } }", emptyMap(), token)
        assertTrue(bad["errors"].toString(), bad["errors"].toString().contains("nosuchfield"))
        // Without a token, me answers with a GraphQL error in the body.
        val signedOut = graphQl("query { me { id } }", emptyMap(), null)
        assertTrue(signedOut["errors"].toString().contains("Not authenticated"))
        // A token the server does not know is refused at the HTTP level with 401 instead.
        assertEquals(401, call("POST", "/api", mapOf("query" to "query { me { id } }"), "stale-token").first)
    }

    @Test
    fun followLikeAndBookmarkReachTheOtherPerson() {
        val (maker, makerToken) = server.seedUser("m@example.com", "maker")
        val (fan, fanToken) = server.seedUser("f@example.com", "fan")
        val guide = server.seedGuide(maker, "Knots", listOf("sailing"))
        // The fan follows the maker, then likes and bookmarks the maker's guide, each time with
        // the fan's token.
        graphQl("mutation F(${'$'}input: PersonIdInput!) { follow(input: ${'$'}input) { id } }", mapOf("input" to mapOf("id" to maker.id)), fanToken)
        graphQl("mutation L(${'$'}input: UpdateLikeInput!) { updateLike(input: ${'$'}input) { liked } }", mapOf("input" to mapOf("guideId" to guide.id, "liked" to true)), fanToken)
        graphQl("mutation B(${'$'}input: UpdateBookmarkInput!) { updateBookmark(input: ${'$'}input) { bookmarked } }", mapOf("input" to mapOf("guideId" to guide.id, "bookmarked" to true)), fanToken)
        val seen = graphQl("""query { notifications(limit: 10) { __typename ... on UserFollowedNotification { follower { username } } ... on LikeNotification { guide { title } } } }""", emptyMap(), makerToken)["data"] as Map<*, *>
        // The set must be exactly these two types, so no other notification type appears.
        assertEquals(setOf("UserFollowedNotification", "LikeNotification"), (seen["notifications"] as List<*>).map { (it as Map<*, *>)["__typename"] }.toSet())
        val mine = graphQl("query { me { follows { id } } bookmarkedGuides { title liked } }", emptyMap(), fanToken)["data"] as Map<*, *>
        assertEquals(listOf(mapOf("id" to maker.id)), (mine["me"] as Map<*, *>)["follows"])
        assertEquals(listOf(mapOf("title" to "Knots", "liked" to true)), mine["bookmarkedGuides"])
        // Following oneself must come back with errors.
        val self = graphQl("mutation F(${'$'}input: PersonIdInput!) { follow(input: ${'$'}input) { id } }", mapOf("input" to mapOf("id" to fan.id)), fanToken)
        assertNotNull(self["errors"])
    }

    @Test
    fun signUpSignInAndTheirErrors() {
        // A valid sign-up body, reused with fields overridden for the error cases below.
        val person = mapOf("email" to "new@example.com", "name" to "New", "username" to "newbie", "password" to "secret1", "photoUrl" to null, "followingTags" to listOf("food"))
        assertEquals(200, call("POST", "/checkPersonField", mapOf("field" to "username", "value" to "newbie")).first)
        assertEquals(200, call("POST", "/signup", mapOf("person" to person, "onboardingInfo" to mapOf("favoriteCategories" to "[food]"))).first)
        // The case differs from the signed-up email, yet the email still counts as taken, with
        // 409.
        val taken = call("POST", "/checkPersonField", mapOf("field" to "email", "value" to "NEW@example.com"))
        assertEquals(409, taken.first)
        assertEquals(ErrorType.SIGNUP_EMAIL_NOT_UNIQUE, errorType(taken))
        // Both the username and the too-short password are wrong here, and the username error is
        // the one expected.
        assertEquals(ErrorType.SIGNUP_USERNAME_NOT_UNIQUE, errorType(call("POST", "/signup", mapOf("person" to person + mapOf("email" to "x@example.com", "password" to "123")))))
        // A unique email and username leave only the short password to refuse.
        assertEquals(ErrorType.SIGNUP_PASSWORD_TOO_SHORT, errorType(call("POST", "/signup", mapOf("person" to person + mapOf("email" to "y@example.com", "username" to "other", "password" to "123")))))

        // An unknown email gives 404.
        assertEquals(404, call("POST", "/token", mapOf("email" to "nobody@example.com", "password" to "secret1")).first)
        // A username in the email field with a wrong password gives 403 rather than the
        // unknown-person 404.
        assertEquals(403, call("POST", "/token", mapOf("email" to "newbie", "password" to "wrong")).first)
        val signedIn = call("POST", "/token", mapOf("email" to "new@example.com", "password" to "secret1"))
        val token = (gson.fromJson(signedIn.second, Map::class.java))["token"] as String
        // The followingTags sent at sign-up come back through me.
        assertEquals(listOf("food"), ((graphQl("query { me { followingTags { tag } } }", emptyMap(), token)["data"] as Map<*, *>)["me"] as Map<*, *>)["followingTags"].let { (it as List<*>).map { t -> (t as Map<*, *>)["tag"] } })

        assertEquals(ErrorType.RESET_PASSWORD_USER_NOT_FOUND_ERROR, errorType(call("POST", "/forgot", mapOf("email" to "nobody@example.com"))))
        assertEquals(200, call("POST", "/forgot", mapOf("email" to "new@example.com")).first)
        // A reset for a known email adds a message to the store's outbox, addressed to that email.
        assertEquals("new@example.com", server.store.outbox.last().to)
    }

    @Test
    fun uploadedMediaIsServedOnTheDeliveryPaths() {
        val bytes = "not really a picture".toByteArray()
        // The file is uploaded to the storage path, and both delivery paths below then serve the
        // same bytes by file name.
        assertEquals(200, call("PUT", "/s3/media/public/photo1.png", bytes).first)
        assertEquals("not really a picture", call("GET", "/cloudinary/example-cloud/image/upload/s3/photo1.png").second)
        assertEquals("not really a picture", call("GET", "/images/200x200/photo1.png").second)
        // A file that was never uploaded gives 404.
        assertEquals(404, call("GET", "/uploads/public/other.png").first)
    }

    @Test
    fun statsCountViewsPerPeriod() {
        val (maker, token) = server.seedUser("s@example.com", "stats")
        val guide = server.seedGuide(maker, "Counted")
        // Three views are recorded without a token.
        repeat(3) { graphQl("mutation V(${'$'}input: GuideIdInput!) { recordGuideView(input: ${'$'}input) }", mapOf("input" to mapOf("id" to guide.id)), null) }
        val today = java.time.LocalDate.now(java.time.ZoneOffset.UTC)
        // The range runs from two days ago to today in UTC with both ends included, which gives
        // three daily entries.
        val stats = graphQl("query S(${'$'}s: String!, ${'$'}e: String!) { totalViewsStats(unit: DAILY, start: ${'$'}s, end: ${'$'}e) { at views } }",
            mapOf("s" to today.minusDays(2).toString(), "e" to today.toString()), token)["data"] as Map<*, *>
        val days = stats["totalViewsStats"] as List<*>
        assertEquals(3, days.size)
        // Today's entry holds all three views.
        assertEquals(mapOf("at" to today.toString(), "views" to 3.0), days.last())
        // Three views raise no view-milestone notification.
        assertNull(server.store.notifications.firstOrNull { it.kind == "GuideViewMilestoneNotification" })
    }
}
