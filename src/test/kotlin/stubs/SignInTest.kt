/*
 * Signs in with Google through the app's GoogleLoginHelper inside a Robolectric host activity,
 * with the sign-in screen's result supplied for an account seeded on the ReplacementServer. It
 * then calls the server's third-party token endpoint directly to check its rules. Each test starts
 * the server and sets the Play services version meta-data first, and stops the server afterwards.
 */
package stubs

import android.app.Application
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.guide.model2.ApiError
import app.login.google.GoogleLoginHelper
import app.network.model.LoginThirdPartyRequestBody
import app.prefs.ServiceException.ErrorType
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.gson.Gson
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.ReplacementServer
import stubs.server.SignIn

/** Google sign-in through the app's GoogleLoginHelper, answered as a seeded account, and the server's third-party sign-in rules. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignInTest {
    private val server = ReplacementServer()
    private val gson = Gson()

    /** The host that hands its results to the helper, as the onboarding screen does. */
    class HostActivity : AppCompatActivity() {
        val helper = GoogleLoginHelper()

        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            // The theme must be set before super.onCreate, because AppCompat's delegate needs an
            // AppCompat theme and the bare Application under test supplies none.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat)
            super.onCreate(savedInstanceState)
        }

        @Deprecated("as the app's own screens")
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            // Every activity result goes on to the helper, so the answer from SignIn.answerGoogle
            // reaches the pending loginWithGoogle call.
            helper.onActivityResult(requestCode, resultCode, data)
        }
    }

    @Before
    fun start() {
        server.start()
        // The Play services version the app's manifest declares (play-services-basement's own manifest line).
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        // The version is copied from the library's google_play_services_version resource into the
        // package's application meta-data, where Play services look for it.
        val info = org.robolectric.Shadows.shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo
        info.metaData = (info.metaData ?: android.os.Bundle()).apply {
            putInt("com.google.android.gms.version", app.resources.getInteger(app.resources.getIdentifier("google_play_services_version", "integer", app.packageName)))
        }
    }

    @After
    fun stop() {
        server.stop()
    }

    /**
     * Posts a LoginThirdPartyRequestBody as JSON and returns the status code with the body text.
     */
    private fun viaThirdParty(platform: String, userId: String, token: String): Pair<Int, String> {
        val connection = URL("${server.url}/token/via/$platform").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(gson.toJson(LoginThirdPartyRequestBody(platform, userId, token)).toByteArray()) }
        val code = connection.responseCode
        // A code of 400 or more carries its body on errorStream, and reading inputStream would
        // throw. A null stream gives an empty body.
        return code to ((if (code < 400) connection.inputStream else connection.errorStream)?.use { it.readBytes().toString(Charsets.UTF_8) }.orEmpty())
    }

    /**
     * Maps the ApiError body's error name to an ErrorType. It throws if error is absent or names
     * no constant.
     */
    private fun errorType(answer: Pair<Int, String>) = ErrorType.valueOf(gson.fromJson(answer.second, ApiError::class.java).error!!)

    @Test
    fun googleSignInGivesTheSeededAccountWhoseTokenTheServerAccepts() {
        val account = server.seedPlatformAccount("google", "Gia Test", "gia@example.com")
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        activity.helper.client = GoogleSignIn.getClient(activity, GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken("client-id").requestEmail().build())

        // With the Unconfined dispatcher, loginWithGoogle runs on this thread until it first
        // suspends, so the sign-in it started is pending when answerGoogle runs.
        val login = CoroutineScope(Dispatchers.Unconfined).async { activity.helper.loginWithGoogle(activity, true) }
        assertTrue(SignIn.answerGoogle(activity, account))
        // data!! fails the test if the login produced no user.
        val user = runBlocking { login.await() }.data!!
        assertEquals(listOf(account.id, account.token, "gia@example.com", "Gia Test"), listOf(user.id, user.accessToken, user.email, user.name))

        // Verified but not yet anyone's account, then a forged token, then signed in once signed up.
        assertEquals(ErrorType.THIRD_PARTY_LOGIN_NON_EXISTING_USER, errorType(viaThirdParty("google", user.id, user.accessToken)))
        // A wrong token is refused with a plain 401 rather than a typed error.
        assertEquals(401, viaThirdParty("google", user.id, "forged").first)
        val person = mapOf("email" to user.email, "name" to user.name, "username" to "gia", "password" to "", "followingTags" to emptyList<String>())
        val integration = LoginThirdPartyRequestBody("google", user.id, user.accessToken)
        val signup = URL("${server.url}/signup").openConnection() as HttpURLConnection
        signup.requestMethod = "POST"
        signup.doOutput = true
        // The integration sent with the person links this Google id and token to the new account.
        signup.outputStream.use { it.write(gson.toJson(mapOf("person" to person, "integration" to integration)).toByteArray()) }
        assertEquals(200, signup.responseCode)
        // The call that first gave THIRD_PARTY_LOGIN_NON_EXISTING_USER now succeeds.
        assertEquals(200, viaThirdParty("google", user.id, user.accessToken).first)
    }
}
