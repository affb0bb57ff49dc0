/*
 * Declares Retrofit authentication calls. Each suspend method POSTs its body to a path relative to
 * the client's base URL and returns the raw Response, so callers must check the status code
 * themselves.
 */
package app.network.graphql

import app.network.model.CheckPersonFieldRequestBody
import app.network.model.ForgotPasswordRequestBody
import app.network.model.LoginRequestBody
import app.network.model.LoginResponseBody
import app.network.model.LoginThirdPartyRequestBody
import app.network.model.SignupRequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface AuthApi {
    @POST("token")
    suspend fun login(@Body loginRequestBody: LoginRequestBody): Response<LoginResponseBody>

    @POST("forgot")
    suspend fun forgotPassword(@Body body: ForgotPasswordRequestBody): Response<Void>

    @POST("signup")
    suspend fun signup(@Body signupRequestBody: SignupRequestBody): Response<Void>

    /**
     * The platform argument fills the path segment, and Retrofit URL-encodes it because encoded is
     * not set.
     */
    @POST("token/via/{platform}")
    suspend fun loginViaThirdParty(@Path("platform") platform: String, @Body loginRequestBody: LoginThirdPartyRequestBody): Response<LoginResponseBody>

    @POST("checkPersonField")
    suspend fun checkPersonField(@Body checkPersonFieldRequestBody: CheckPersonFieldRequestBody): Response<Void>
}
