/*
 * Bridges the sign-in callback to a suspended coroutine, resuming it with the account or a
 * GOOGLE_SIGN_IN_ERROR ServiceException.
 */
package app.login.google

import app.prefs.Data
import app.prefs.ServiceException
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ContinuationSignInCallback(private val continuation : Continuation<Data<GoogleSignInAccount>>) : GoogleSignInCallback {

  override fun onError(t : Throwable) {
    continuation.resume(Data(error = ServiceException(ServiceException.ErrorType.GOOGLE_SIGN_IN_ERROR, ex = t)))
  }

  override fun onSuccess(account : GoogleSignInAccount?) {
    // A null account is turned into an error, so successful Data never holds null.
    if (account != null) {
      continuation.resume(Data(account))
    } else {
      continuation.resume(
        Data(
          error = ServiceException(ServiceException.ErrorType.GOOGLE_SIGN_IN_ERROR, ex = IllegalStateException("GoogleSignInAccount is null"))
        )
      )
    }
  }
}
