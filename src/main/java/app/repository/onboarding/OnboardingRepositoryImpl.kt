/*
 * Implements onboarding by building request bodies from its arguments and calling the REST auth
 * API, or the GraphQL API for username lookup, inside the BaseRepository request helpers that
 * return LiveData. Third-party login adds a mapper for the no-account case, and signup chains two
 * REST calls in one request block so observers receive the login outcome.
 */
package app.repository.onboarding

import androidx.lifecycle.LiveData
import app.data.base.BaseRepository
import app.network.graphql.AuthApi
import app.network.graphql.GetPersonAvailableUsernameContinuation
import app.network.graphql.GraphQLApi
import app.network.model.CheckPersonFieldRequestBody
import app.network.model.ForgotPasswordRequestBody
import app.network.model.Integration
import app.network.model.LoginRequestBody
import app.network.model.LoginResponseBody
import app.network.model.LoginThirdPartyRequestBody
import app.network.model.SignupRequestBody
import app.onboarding.signup.SignupForm
import app.prefs.Data
import retrofit2.Response
import java.util.Locale

class OnboardingRepositoryImpl(
    private val graphQLApi: GraphQLApi,
    private val valrivelRestApi: AuthApi
) : BaseRepository(), OnboardingRepository {

    override fun forgotPassword(email: String): LiveData<Data<Void>> {
        return performHttpRequest {
            valrivelRestApi.forgotPassword(ForgotPasswordRequestBody(email))
        }
    }

    override fun checkPersonField(field: String, value: String): LiveData<Data<Void>> {
        return performHttpRequest {
            valrivelRestApi.checkPersonField(CheckPersonFieldRequestBody(field, value))
        }
    }

    override fun login(email: String, password: String): LiveData<Data<LoginResponseBody>> {
        return performHttpRequest {
            valrivelRestApi.login(LoginRequestBody(email, password))
        }
    }

    override fun getAvailableUsername(username: String): LiveData<Data<String>> {
        // The GraphQL result passes through mapCall unchanged and no save step is supplied.
        return performRequest(apolloCall = {
            graphQLApi.execute(GetPersonAvailableUsernameContinuation(graphQLApi, username))
        }, mapCall = { it }, saveCall = null)
    }

    override fun thirdPartyLogin(integration: Integration): LiveData<Data<LoginResponseBody>> {
        // NonExistingUserMapper turns a 404 into a THIRD_PARTY_LOGIN_NON_EXISTING_USER error and
        // returns null for any other code.
        return performHttpRequest(NonExistingUserMapper) {
            valrivelRestApi.loginViaThirdParty(integration.platform, LoginThirdPartyRequestBody(integration.platform, integration.platformUserId, integration.accessToken))
        }
    }

    override fun signupAndLogin(form: SignupForm): LiveData<Data<LoginResponseBody>> {
        return performHttpRequest {
            val response: Response<Void> = valrivelRestApi.signup(SignupRequestBody(form))
            // Signup returns Response<Void>, so a failure is rebuilt below as a
            // Response<LoginResponseBody> with the same code and error body; for example, a 409
            // signup reply becomes a 409 login-typed error.
            if (!response.isSuccessful) {
                val code = response.code()
                val responseBody = response.errorBody()!!
                if (code >= 400) {
                    return@performHttpRequest Response.error<LoginResponseBody>(code, responseBody)
                } else {
                    // isSuccessful covers 2xx codes, so this branch is reached only for 1xx or 3xx
                    // codes.
                    throw IllegalArgumentException("code < 400: $code")
                }
            }

            // After a successful signup, log in the same way the account was created
            if (form.isIntegrationSignup) {
                // The platform name is lowercased with Locale.US so the result does not depend on
                // the device locale.
                valrivelRestApi.loginViaThirdParty(
                    form.method?.name?.toLowerCase(Locale.US) ?: "",
                    LoginThirdPartyRequestBody(form.method?.name?.toLowerCase(Locale.US) ?: "", form.id, form.accessToken)
                )
            } else {
                valrivelRestApi.login(LoginRequestBody(form.email, form.password))
            }
        }
    }
}
