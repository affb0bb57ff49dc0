package app.data.repository.facebook

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import app.network.model.FacebookUser
import app.prefs.Data
import app.prefs.ServiceException
import b.k.a
import b.k.f
import b.k.i
import b.k.n0.d
import b.k.n0.y
import b.k.o0.o
import b.k.o0.q
import b.k.o0.r
import b.k.o0.t
import b.k.o0.u
import b.k.o0.w
import b.m.d.k
import com.facebook.FacebookActivity
import com.facebook.FacebookException
import k3.b.c.h
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import java.util.Collections
import java.util.UUID

/**
 * A helper which enables Facebook sign-in for our app.
 */
class FacebookLoginHelper(
    private val loginManager: u,
    private val callbackManager: f,
    private val gson: k,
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
    suspend fun loginWithFacebook(activity: h): Data<FacebookUser> {
        // Suspends until LoginCallbackAdapter resumes it. Anything thrown inside this block
        // reaches the caller without waiting for a callback.
        val loginResult = suspendCancellableCoroutine<Data<w>> { continuation ->
            loginManager.f(callbackManager)

            // Register the login callback on the provided CallbackManager.
            val callback = LoginCallbackAdapter(continuation)
            // Only a `d` exposes the b_5 table used below, so any other manager is rejected before
            // anything is registered.
            if (callbackManager !is d) {
                throw FacebookException("Unexpected CallbackManager, please use the provided Factory.")
            }
            val loginRequestCode = d.b_2.Login.toRequestCode()
            val loginCallback = r(loginManager, callback)
            y.b(loginCallback, "callback")
            // Registered before the activity starts, so a result for this request code has a
            // callback to reach.
            callbackManager.b_5.put(loginRequestCode, loginCallback)

            // Only read permissions may be requested here.
            for (permission in readPermissions) {
                if (u.b(permission)) {
                    throw FacebookException(
                        String.format(
                            "Cannot pass a publish or manage permission (%s) to a request for read authorization",
                            permission
                        )
                    )
                }
            }

            val loginBehavior = loginManager.c
            // The HashSet copy drops duplicate entries, and the unmodifiable wrapper keeps the
            // request from changing it.
            val permissions = Collections.unmodifiableSet(HashSet(readPermissions))
            y.d()
            val applicationId = i.c
            val request = o.d(
                loginBehavior,
                permissions,
                loginManager.d_4,
                loginManager.f,
                applicationId,
                UUID.randomUUID().toString()
            )
            request.n_2 = a.c()
            y.b(activity, "activity")

            val logger = u.a.a(activity)
            // Logging is skipped when no logger is returned; the login goes ahead either way.
            if (logger != null) {
                val bundle = q.b(request.m)
                try {
                    val extras = JSONObject()
                    extras.put("login_behavior", loginBehavior.toString())
                    extras.put("request_code", o.A())
                    extras.put("permissions", TextUtils.join(",", request.j))
                    extras.put("default_audience", request.k.toString())
                    extras.put("isReauthorize", request.n_2)
                    val facebookVersion = logger.c
                    if (facebookVersion != null) {
                        extras.put("facebookVersion", facebookVersion)
                    }
                    bundle.putString("6_extras", extras.toString())
                } catch (e: JSONException) {
                    // The logging extras are optional.
                }
                val appEventsLogger = logger.a
                if (i.a()) {
                    appEventsLogger.a.f("fb_mobile_login_start", null, bundle)
                }
            }

            val staticRequestCode = d.b_2.Login.toRequestCode()
            val staticCallback = t(loginManager)
            // d.a is shared across all instances, so access is locked on the class. The first
            // registered callback is kept and later ones are ignored.
            synchronized(d::class.java) {
                y.b(staticCallback, "callback")
                if (!d.a.containsKey(staticRequestCode)) {
                    d.a.put(staticRequestCode, staticCallback)
                }
            }

            val intent = Intent()
            y.d()
            intent.setClass(i.i_3, FacebookActivity::class.java)
            intent.action = request.i.toString()
            val requestBundle = Bundle()
            requestBundle.putParcelable("request", request)
            intent.putExtra("com.facebook.LoginFragment:Request", requestBundle)
            y.d()
            var started = false
            // Resolving first sends a missing manifest entry to the error path below instead of a
            // crash. A failed start is caught for the same reason.
            if (i.i_3.packageManager.resolveActivity(intent, 0) != null) {
                try {
                    activity.startActivityForResult(intent, o.A())
                    started = true
                } catch (e: ActivityNotFoundException) {
                    started = false
                }
            }
            // Reports the failure through loginManager, then throws. That ends the coroutine, so
            // no callback resumes it.
            if (!started) {
                val exception = FacebookException(
                    "Log in attempt failed: FacebookActivity could not be started. Please make sure you added FacebookActivity to the AndroidManifest."
                )
                loginManager.c(activity, o.e.b_2.ERROR, null, exception, false, request)
                throw exception
            }
        }

        // Without login data the profile fetch is skipped, and the result is mapped with null.
        return loginResult.data?.let { login ->
            withContext(Dispatchers.Default) {
                val graphConnection = FetchMeTask(login).invoke()
                var profile: Data<FacebookUser>
                // A Graph error takes precedence, so the body is parsed only when d_4 is null.
                if (graphConnection.d_4 != null) {
                    profile = Data(
                        error = ServiceException(
                            type = ServiceException.ErrorType.FACEBOOK_ERROR,
                            cause = FacebookException(graphConnection.d_4?.toString())
                        )
                    )
                } else {
                    // runCatching turns a malformed body into a FACEBOOK_ERROR result instead of
                    // an exception.
                    val parsed = runCatching {
                        gson.b(graphConnection.e, FacebookUser::class.java)
                    }
                    profile = if (parsed.isSuccess) {
                        Data(data = parsed.getOrNull())
                    } else {
                        Data(
                            error = ServiceException(
                                type = ServiceException.ErrorType.FACEBOOK_ERROR,
                                cause = FacebookException(graphConnection.d_4.toString())
                            )
                        )
                    }
                }


                // Attach the AccessToken to the profile as well.
                profile.onData { data ->
                    data.pendingRequest = login.a
                }

                profile
            }
        } ?: loginResult.map(null)
    }
}
