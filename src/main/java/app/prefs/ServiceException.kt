/*
 * Throwable carrying an error category, an optional Retrofit response, an optional wrapped cause
 * and a list of Apollo GraphQL errors. The list defaults to empty, and the cause is passed to
 * Throwable as its cause.
 */
package app.prefs

import com.apollographql.apollo.api.Error
import retrofit2.Response

/**
 * Servis hatalarını tipi, yanıtı ve hata listesiyle birlikte taşıyan özel sınıf.
 */
class ServiceException(val type: ErrorType,
                       val response: Response<*>? = null,
                       ex: Throwable? = null,
                       val errors : List<Error> = emptyList()) : Throwable(ex) {
    /**
     * The categories cover sign-up validation, third-party sign-in, password reset, guide
     * publishing, media download and product migration failures.
     */
    enum class ErrorType {
        GENERIC_ERROR,
        SIGNUP_EMAIL_NOT_UNIQUE,
        SIGNUP_EMAIL_NOT_VALID,
        FACEBOOK_ERROR,
        GOOGLE_SIGN_IN_ERROR,
        SIGNUP_PASSWORD_TOO_SHORT,
        SIGNUP_USERNAME_NOT_VALID,
        SIGNUP_NAME_NOT_VALID,
        SIGNUP_USERNAME_NOT_UNIQUE,
        SIGNUP_THIRD_PARTY_ALREADY_REGISTERED,
        SIGNUP_VALIDATION_ERROR,
        RESET_PASSWORD_USER_NOT_FOUND_ERROR,
        PUBLISH_GUIDE_ERROR,
        DOWNLOAD_MEDIA_FAILED,
        THIRD_PARTY_LOGIN_NON_EXISTING_USER,
        PRODUCTS_MIGRATION_FAILED
    }

    /**
     * Returns the first GraphQL error, or null when the list is empty, without any bounds check.
     */
    fun firstError() = errors.getOrNull(0)

}
