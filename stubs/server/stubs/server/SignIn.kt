// Stand-in for the Facebook and Google sign-in services (sign-in services are not rebuilt; this is
// a plain stand-in that lets the app's own sign-in code run in Robolectric). The app starts the
// services' sign-in screens (Google's SignInHubActivity, FacebookActivity) for a result, which no
// device answers here; answerGoogle and answerFacebook answer that screen as the platform account
// seeded in the replacement server (ReplacementServer.seedPlatformAccount), whose token the server
// accepts on token/via/{platform} and signup. The Facebook SDK then asks the Graph API for the
// profile ("me") over https: those requests go to the replacement server's /graph path (any other
// https host is refused, as only this machine is reachable).
package stubs.server

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.FacebookSdk
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.net.URLStreamHandler
import java.util.Date

object SignIn {
    /** Answers the Google sign-in screen that the activity started last as the account; false when none was started. */
    fun answerGoogle(activity: Activity, account: PlatformAccount): Boolean {
        val shadow = shadowOf(activity)
        val started = shadow.peekNextStartedActivityForResult()
            ?.takeIf { "${it.intent.component?.className} ${it.intent.action}".contains("SIGN_IN", ignoreCase = true) || it.intent.component?.className?.contains("SignIn") == true }
            ?: return false
        shadow.nextStartedActivityForResult
        // The account as the library itself stores it (GoogleSignInAccount's JSON form).
        val json = JSONObject()
            .put("id", account.id).put("tokenId", account.token).put("email", account.email)
            .put("displayName", account.name).put("obfuscatedIdentifier", account.id)
            .put("expirationTime", (System.currentTimeMillis() / 1000 + 3600).toString())
            .put("grantedScopes", JSONArray().put("openid").put("email").put("profile"))
        val result = Intent().putExtra("googleSignInAccount", GoogleSignInAccount.zab(json.toString()))
        shadow.receiveResult(started.intent, Activity.RESULT_OK, result)
        return true
    }

    /** Answers the Facebook login screen that the activity started last as the account; false when none was started. */
    fun answerFacebook(activity: Activity, account: PlatformAccount): Boolean {
        val shadow = shadowOf(activity)
        val started = shadow.peekNextStartedActivityForResult() ?: return false
        val request = started.intent.getBundleExtra("com.facebook.LoginFragment:Request")?.getParcelable<Parcelable>("request")
            ?: return false
        shadow.nextStartedActivityForResult
        routeGraphRequests()
        val token = AccessToken(account.token, FacebookSdk.getApplicationId(), account.id, listOf("public_profile", "email"),
            null, null, AccessTokenSource.WEB_VIEW, Date(System.currentTimeMillis() + 3_600_000), Date(), null)
        // The login screen's result, as FacebookActivity hands it back (its factory is package-private).
        val resultClass = Class.forName("com.facebook.login.LoginClient\$Result")
        val result = resultClass.getDeclaredMethod("createTokenResult", request.javaClass, AccessToken::class.java)
            .apply { isAccessible = true }.invoke(null, request, token) as Parcelable
        shadow.receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra("com.facebook.LoginFragment:Result", result))
        return true
    }

    private var routed = false

    /** Sends the SDK's https Graph requests (graph.<domain>) to the replacement server, once per JVM. */
    @Synchronized
    private fun routeGraphRequests() {
        if (routed) return
        routed = true
        try {
            URL.setURLStreamHandlerFactory { protocol -> if (protocol == "https") GraphHandler else null }
        } catch (e: Error) {
            // Set already by an earlier test sandbox's copy of this class, which routes the same way.
        }
    }

    private object GraphHandler : URLStreamHandler() {
        override fun openConnection(url: URL): URLConnection {
            val server = System.getProperty(ReplacementServer.PROPERTY)
            if (server == null || !url.host.startsWith("graph.")) throw IOException("${url.host}: only this machine is reachable")
            return GraphConnection(url, URL("$server/graph${url.file}").openConnection() as HttpURLConnection)
        }
    }

    /**
     * The connection to the server under the SDK's own URL. The SDK asks every request for chunked
     * streaming, which Android's connection ignores for a GET but the JVM's turns into a failed
     * write; here the body is sent whole instead.
     */
    private class GraphConnection(url: URL, private val target: HttpURLConnection) : HttpURLConnection(url) {
        override fun setChunkedStreamingMode(chunkLength: Int) {}
        override fun connect() = target.connect()
        override fun disconnect() = target.disconnect()
        override fun usingProxy() = target.usingProxy()
        override fun setRequestMethod(method: String) { target.requestMethod = method }
        override fun getRequestMethod(): String = target.requestMethod
        override fun setRequestProperty(key: String, value: String?) = target.setRequestProperty(key, value)
        override fun addRequestProperty(key: String, value: String?) = target.addRequestProperty(key, value)
        override fun getRequestProperty(key: String): String? = target.getRequestProperty(key)
        override fun setDoOutput(doOutput: Boolean) { target.doOutput = doOutput }
        override fun getDoOutput() = target.doOutput
        override fun setConnectTimeout(timeout: Int) { target.connectTimeout = timeout }
        override fun setReadTimeout(timeout: Int) { target.readTimeout = timeout }
        override fun setUseCaches(useCaches: Boolean) { target.useCaches = useCaches }
        override fun getOutputStream(): OutputStream = target.outputStream
        override fun getInputStream(): InputStream = target.inputStream
        override fun getErrorStream(): InputStream? = target.errorStream
        override fun getResponseCode() = target.responseCode
        override fun getResponseMessage(): String? = target.responseMessage
        override fun getContentType(): String? = target.contentType
        override fun getHeaderField(name: String?): String? = target.getHeaderField(name)
        override fun getHeaderField(n: Int): String? = target.getHeaderField(n)
        override fun getHeaderFieldKey(n: Int): String? = target.getHeaderFieldKey(n)
        override fun getHeaderFields(): Map<String?, List<String>> = target.headerFields
    }
}
