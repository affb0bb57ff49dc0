package app.core.presentation.onboarding.signup

import app.onboarding.signup.SignupFieldsViewModel
import app.prefs.Data
import com.valrivel.feature.onboarding.signup.SignupFieldsActivity

/**
 * The server accepted the field (an empty answer): the next step opens. A refused field reaches
 * the activity's showError through the view model.
 */
class FieldCheckObserver(
  private val viewModel: SignupFieldsViewModel,
  private val activity: SignupFieldsActivity
) : (Data<Void>) -> Unit {
  override fun invoke(result: Data<Void>) {
    result.onEmpty { viewModel.goToNextStep() }
  }
}
