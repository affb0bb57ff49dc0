/*
 * Runs Google sign-in as a suspend call: loginWithGoogle installs a continuation-backed listener,
 * starts the sign-in intent with request code 234, and suspends until the host activity passes its
 * result to onActivityResult. onActivityResult turns the Intent extras into an account or an
 * ApiException for the listener. The resumed account is then mapped to a GoogleUser on the IO
 * dispatcher. client must be assigned first, and the activity must forward onActivityResult.
 */
package app.login.google

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.network.model.GoogleUser
import app.prefs.Data
import app.prefs.ServiceException
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.internal.ApiExceptionUtil
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.suspendCoroutine

class GoogleLoginHelper {

  /**
   * Reading it before assignment throws UninitializedPropertyAccessException.
   */
  lateinit var client : GoogleSignInClient
  var listener : GoogleSignInCallback? = null

  suspend fun loginWithGoogle(activity : AppCompatActivity, forceNewSession : Boolean) : Data<GoogleUser> {
    val data = suspendCoroutine<Data<GoogleSignInAccount>> { cont ->
      listener = null
      if (forceNewSession) {
        client.signOut()
      }
      // The callback resumes cont, so the coroutine stays suspended until onActivityResult calls
      // it.
      listener = ContinuationSignInCallback(cont)
      val intent : Intent = client.signInIntent
      // The result comes back through onActivityResult with request code 234
      activity.startActivityForResult(intent, 234, null)
    }
    // A failed callback carries no data, so its error is returned as is.
    return data.data?.let { account ->
      withContext(Dispatchers.IO) {
        val id = account.id
        val token = account.idToken
        // Both id and ID token are required, while an absent email or name becomes an empty
        // string.
        if (id != null && token != null) {
          Data(
            GoogleUser(
              id = id,
              email = account.email ?: "",
              name = account.displayName ?: "",
              accessToken = token,
              pictureUrl = account.photoUrl?.toString()
            )
          )
        } else {
          Data(error = ServiceException(ServiceException.ErrorType.GOOGLE_SIGN_IN_ERROR, ex = IllegalStateException("Either id or token is null. id=$id, token=$token")))
        }
      }
    } ?: Data(error = data.error)
  }

  fun onActivityResult(requestCode : Int, resultCode : Int, data : Intent?) {
    if (requestCode == 234) {
      // -1 is Activity.RESULT_OK; other result codes reach no listener.
      if (resultCode == -1) {
        val result : GoogleSignInResult = if (data == null) {
          GoogleSignInResult(null, Status.RESULT_INTERNAL_ERROR)
        } else {
          val firstStatus = data.getParcelableExtra<Status>("googleSignInStatus")
          val accountExtra = data.getParcelableExtra<GoogleSignInAccount>("googleSignInAccount")
          // An account extra counts as success whatever the status extra says; with neither extra,
          // the status defaults to an internal error.
          if (accountExtra != null) {
            GoogleSignInResult(accountExtra, Status.RESULT_SUCCESS)
          } else {
            GoogleSignInResult(null, firstStatus ?: Status.RESULT_INTERNAL_ERROR)
          }
        }
        // getResult rethrows a failed status as ApiException, which goes to onError.
        val task: Task<GoogleSignInAccount> =
          if (result.status.isSuccess && result.signInAccount != null) {
            Tasks.forResult(result.signInAccount)
          } else {
            Tasks.forException(ApiExceptionUtil.fromStatus(result.status))
          }

        try {
          val account = task.getResult(ApiException::class.java)
          listener?.onSuccess(account)
        } catch (ex: ApiException) {
          listener?.onError(ex)
        }
      }
    }
  }

  class GoogleSignInException(ex : Throwable) : Throwable(ex)
}
