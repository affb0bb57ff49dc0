/*
 * Starts a ReplacementServer around each test and builds a GraphQlExecutor over an Apollo client.
 * That client's OkHttp interceptor adds a Bearer header only when a token is given. The tests
 * check that execute with a continuation maps a signed-in user's follows into data. They also
 * check that the server's "Not authenticated" error becomes a ServiceException, GENERIC_ERROR by
 * default or the type passed to responseToData, and that returnDataOnError decides whether partial
 * data is mapped.
 */
package data

import android.app.Application
import app.graphql.FollowsQuery
import app.network.ServerAddress
import app.network.graphql.GetFollowsContinuation
import app.network.graphql.GraphQlExecutor
import app.prefs.ServiceException
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.coroutines.toDeferred
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.ReplacementServer

/** The executor against the replacement server: data is mapped, GraphQL errors become ServiceException. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GraphQlExecutorTest {
    private val server = ReplacementServer()

    @Before
    fun start() {
        server.start()
    }

    @After
    fun stop() {
        server.stop()
    }

    /**
     * With no token, the request goes out unchanged, so the server sees an anonymous caller.
     */
    private fun executor(token: String? = null): GraphQlExecutor {
        val http = OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request()
            chain.proceed(if (token == null) request else request.newBuilder().header("Authorization", "Bearer $token").build())
        }.build()
        return GraphQlExecutor(ApolloClient.builder().serverUrl(ServerAddress.of("https://api.service.example/api", "/api")).okHttpClient(http).build())
    }

    @Test
    fun signedInCallGivesTheMappedData() = runBlocking {
        val (me, token) = server.seedUser("ann@example.com", "ann")
        val (other, _) = server.seedUser("bob@example.com", "bob")
        // The follow is written straight into the server's person, so the follows query has
        // exactly one id to return.
        me.follows += other.id
        val api = executor(token)

        // The continuation runs the follows query, and execute returns its mapped ids as data.
        val result = api.execute(GetFollowsContinuation(api))

        assertNull(result.error)
        assertEquals(listOf(other.id), result.data)
    }

    @Test
    fun graphQlErrorsBecomeServiceExceptionOfTheAskedType() = runBlocking {
        val api = executor()
        // The raw response is fetched directly from the Apollo client so it can be given to
        // responseToData by hand.
        val response = api.apolloClient.query(FollowsQuery()).toDeferred().await()

        // Without a token, execute turns the server's error into a ServiceException of the default
        // type.
        val generic = api.execute(GetFollowsContinuation(api)).error as ServiceException
        assertEquals(ServiceException.ErrorType.GENERIC_ERROR, generic.type)
        assertEquals("Not authenticated", generic.firstError()?.message)

        // The errorType argument picks the exception's type. The data is null here because
        // responseToData is called without returnDataOnError.
        val typed = api.responseToData(response, errorType = ServiceException.ErrorType.PUBLISH_GUIDE_ERROR) { it.data }
        assertEquals(ServiceException.ErrorType.PUBLISH_GUIDE_ERROR, (typed.error as ServiceException).type)
        assertNull(typed.data)
    }

    @Test
    fun partialDataIsMappedOnlyWhenAskedFor() = runBlocking {
        val api = executor()
        val response = api.apolloClient.query(FollowsQuery()).toDeferred().await()
        assertTrue(response.hasErrors())

        val kept = api.responseToData(response, returnDataOnError = true) { "mapped" }
        // With returnDataOnError false, any error in the response drops the data, even when the
        // server sent some.
        val dropped = api.responseToData(response, returnDataOnError = false) { "mapped" }

        // The server answers "me": null beside the error, which is data the caller may keep.
        assertEquals(response.data != null, kept.data == "mapped")
        assertNull(dropped.data)
        assertTrue(dropped.error is ServiceException)
    }
}
