package app.repository.onboarding

import app.prefs.ServiceException
import retrofit2.Response
import java.net.HttpURLConnection

// A 404 on third-party login means no account exists for that integration yet
object NonExistingUserMapper : (Response<*>) -> ServiceException? {
    /**
     * Only 404 is mapped. Any other code returns null, so this mapper supplies no special error
     * for it.
     */
    override fun invoke(response: Response<*>): ServiceException? {
        return when (response.code()) {
            HttpURLConnection.HTTP_NOT_FOUND -> {
                ServiceException(ServiceException.ErrorType.THIRD_PARTY_LOGIN_NON_EXISTING_USER, response)
            }
            else -> null
        }
    }
}
