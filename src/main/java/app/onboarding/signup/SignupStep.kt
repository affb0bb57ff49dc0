package app.onboarding.signup

/**
 * Represents a step in the Sign-Up Flow
 */
enum class SignupStep {
  Interests,
  Tags,
  Method,
  Email,
  Name,
  Username,
  Password;

  /**
   * Second value is true only at the ends: Password going forward, Interests going back.
   */
  fun next(form: SignupForm): Pair<SignupStep, Boolean> = when (this) {
    Method -> when {
      form.method?.isIntegration() == true -> Pair(Username, false)
      else -> Pair(Email, false)
    }
    Password -> Pair(Password, true)
    else -> Pair(values()[ordinal + 1], false)
  }

  fun previous(form: SignupForm): Pair<SignupStep, Boolean> = when (this) {
    Interests -> Pair(Interests, true)
    // Integration methods skip Email and Name, so going back mirrors that.
    Username -> when {
      form.method?.isIntegration() == true -> Pair(Method, false)
      else -> Pair(Name, false)
    }
    else -> Pair(values()[ordinal - 1], false)
  }
}
