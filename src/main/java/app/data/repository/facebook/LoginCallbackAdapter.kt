/*
 * Turns the SDK's login callback into one resume of the suspended coroutine, mapping each outcome
 * to a Data: cancel gives an empty Data, success gives the result, and an error or a null result
 * gives a FACEBOOK_ERROR ServiceException.
 */
package app.data.repository.facebook

import app.prefs.Data
import app.prefs.ServiceException
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class LoginCallbackAdapter(
    private val continuation: CancellableContinuation<Data<LoginResult>>
) : FacebookCallback<LoginResult> {
    /**
     * With neither data nor error, the helper skips the profile fetch and returns a Data carrying
     * this result's error and loading values.
     */
    override fun onCancel() {
        continuation.resume(Data())
    }

    override fun onSuccess(loginResult: LoginResult?) {
        if (loginResult != null) {
            continuation.resume(Data(data = loginResult))
        } else {
            continuation.resume(
                Data(
                    error = ServiceException(
                        type = ServiceException.ErrorType.FACEBOOK_ERROR,
                        ex = IllegalStateException("LoginResult is null")
                    )
                )
            )
        }
    }

    /**
     * A null error is passed on as the ServiceException cause unchanged.
     */
    override fun onError(error: FacebookException?) {
        continuation.resume(
            Data(
                error = ServiceException(
                    type = ServiceException.ErrorType.FACEBOOK_ERROR,
                    ex = error
                )
            )
        )
    }
}
