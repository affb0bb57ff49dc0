/*
 * Fetches the logged-in user's Graph profile by building a "me" request with the login's access
 * token and the fields in FacebookLoginHelper.profileFields.
 */
package app.data.repository.facebook

import androidx.core.os.bundleOf
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.login.LoginResult

class FetchMeTask(
    private val loginResult: LoginResult
) : Function0<GraphResponse> {
    override fun invoke(): GraphResponse {
        val accessToken = loginResult.accessToken

        val request = GraphRequest(accessToken, "me", null, null, null)

        request.parameters = bundleOf(FacebookLoginHelper.profileFields)

        // executeAndWait blocks the calling thread, which is why the helper runs this on
        // Dispatchers.Default.
        return request.executeAndWait()
    }
}
