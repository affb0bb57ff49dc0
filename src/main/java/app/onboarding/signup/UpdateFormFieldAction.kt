package app.onboarding.signup

import app.util.ViewUtils

class UpdateFormFieldAction(private val owner: ValidationObserver) : (String) -> Unit {
  override fun invoke(username: String) {
    // Stores the normalized value, not the raw typed text.
    owner.viewModel.form.username = ViewUtils.normalizeUsername(username)
  }
}

/**
 * A username as the server takes it: lower case letters, digits, dots and underscores only.
 */
fun ViewUtils.normalizeUsername(username: String): String =
  username.trim().lowercase().filter { it in 'a'..'z' || it in '0'..'9' || it == '.' || it == '_' }
