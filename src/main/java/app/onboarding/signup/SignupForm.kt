package app.onboarding.signup

/**
 * What the sign-up steps collect; SignupRequestBody is built from it.
 */
class SignupForm {

  enum class Method {
    Email,
    Facebook,
    Google;

    /**
     * Facebook and Google sign up through their platform id and token instead of an email and
     * password.
     */
    fun isIntegration() = this != Email
  }

  var method: Method? = null
  var email: String = ""
  var password: String = ""
  var username: String = ""
  var usernameNormalized: String = ""
  var rawUsername: String = ""
  var name: String = ""
  var id: String = ""
  var accessToken: String = ""
  var photoUrl: String? = null
  var followingCategories: List<String> = emptyList()
  var followingTags: List<String> = emptyList()

  val isIntegrationSignup: Boolean
    get() = method?.isIntegration() == true
}
