package app.data.repository.facebook

import app.prefs.Data
import app.prefs.ServiceException
import b.k.g
import b.k.o0.w
import com.facebook.FacebookException
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Each callback resumes the same continuation, so only one may fire per login. A second resume
 * throws IllegalStateException.
 */
class LoginCallbackAdapter(
    private val continuation: CancellableContinuation<Data<w>>
) : g<w> {
    override fun a() {
        // Resumes with an empty Data that carries neither data nor error.
        continuation.resume(Data())
    }

    override fun b(loginResult: w?) {
        if (loginResult != null) {
            continuation.resume(Data(data = loginResult))
        } else {
            continuation.resume(
                Data(
                    error = ServiceException(
                        type = ServiceException.ErrorType.FACEBOOK_ERROR,
                        cause = IllegalStateException("LoginResult is null")
                    )
                )
            )
        }
    }

    /**
     * A null error is still wrapped as FACEBOOK_ERROR.
     */
    override fun c(error: FacebookException?) {
        continuation.resume(
            Data(
                error = ServiceException(
                    type = ServiceException.ErrorType.FACEBOOK_ERROR,
                    cause = error
                )
            )
        )
    }
}
