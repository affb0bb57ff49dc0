package app.data.repository.facebook

import androidx.appcompat.app.AppCompatActivity
import app.network.model.FacebookUser
import app.prefs.Data
import app.prefs.ServiceException
import com.facebook.CallbackManager
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * A helper which enables Facebook sign-in for our app.
 */
class FacebookLoginHelper(
    val loginManager: LoginManager,
    val callbackManager: CallbackManager,
    private val gson: Gson,
) {

    class WrappedLoginException(ex: Throwable) : Throwable(ex)

    companion object {
        val readPermissions: ArrayList<String> = arrayListOf("public_profile", "email")
        val profileFields: Pair<String, String> = "fields" to "id,email,name,picture.width(800)"
    }

    /**
     * Tries to async log in using Facebook. If the login was successful, then it will fetch the user profile and
     * return the tokens that we receive and the profile in a data class.
     */
    suspend fun loginWithFacebook(activity: AppCompatActivity): Data<FacebookUser> {
        // Suspends until LoginCallbackAdapter resumes it. Anything thrown inside this block
        // reaches the caller without waiting for a callback.
        val loginResult = suspendCancellableCoroutine<Data<LoginResult>> { continuation ->
            loginManager.unregisterCallback(callbackManager)

            // Register the login callback on the provided CallbackManager. The SDK rejects any
            // manager that its Factory did not create, and registers the callback before the
            // login screen starts, so a result for the login request code has a callback to reach.
            val callback = LoginCallbackAdapter(continuation)
            loginManager.registerCallback(callbackManager, callback)

            // Only read permissions may be requested here. The SDK starts FacebookActivity for a
            // result; when it cannot be started, the failure is reported through the LoginManager
            // and thrown, which ends the coroutine, so no callback resumes it.
            loginManager.logInWithReadPermissions(activity, readPermissions)
        }

        // Without login data the profile fetch is skipped, and the result is mapped with null.
        return loginResult.data?.let { login ->
            withContext(Dispatchers.Default) {
                val graphConnection = FetchMeTask(login).invoke()
                var profile: Data<FacebookUser>
                // A Graph error takes precedence, so the body is parsed only when there is none.
                if (graphConnection.error != null) {
                    profile = Data(
                        error = ServiceException(
                            type = ServiceException.ErrorType.FACEBOOK_ERROR,
                            ex = FacebookException(graphConnection.error?.toString())
                        )
                    )
                } else {
                    // runCatching turns a malformed body into a FACEBOOK_ERROR result instead of
                    // an exception.
                    val parsed = runCatching {
                        gson.fromJson(graphConnection.rawResponse, FacebookUser::class.java)
                    }
                    profile = if (parsed.isSuccess) {
                        Data(data = parsed.getOrNull())
                    } else {
                        Data(
                            error = ServiceException(
                                type = ServiceException.ErrorType.FACEBOOK_ERROR,
                                ex = FacebookException(parsed.exceptionOrNull())
                            )
                        )
                    }
                }


                // Attach the AccessToken to the profile as well.
                profile.onData { data ->
                    data.pendingRequest = login.accessToken
                }

                profile
            }
        } ?: Data(error = loginResult.error, loading = loginResult.loading)
    }
}
