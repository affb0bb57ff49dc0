package app.onboarding.signup

import app.util.ViewUtils

class UpdateFormFieldAction(private val owner: ValidationObserver) : (String) -> Unit {
  override fun invoke(username: String) {
    // Stores the normalized value, not the raw typed text.
    owner.viewModel.form.username = ViewUtils.normalizeUsername(username)
  }
}
