package app.onboarding.signup.method

import android.os.Bundle
import android.view.View
import app.onboarding.signup.BaseSignupFragment
import app.onboarding.signup.SignupForm
import com.valrivel.android.R
import kotlinx.android.synthetic.main.fragment_sign_up_method.*

/**
 * The choice between email, Facebook and Google; the activity carries on with the picked method.
 */
class SignUpMethodFragment : BaseSignupFragment() {

  override fun getLayoutId() = R.layout.fragment_sign_up_method

  override fun getTitleResId() = R.string.sign_up_method_title

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Continue has no use here: each button picks its method.
    viewModel.buttonEnabled.value = false
    btnEmail.setOnClickListener { choose(SignupForm.Method.Email) }
    btnFacebook.setOnClickListener { choose(SignupForm.Method.Facebook) }
    btnGoogle.setOnClickListener { choose(SignupForm.Method.Google) }
  }

  private fun choose(method: SignupForm.Method) {
    viewModel.form.method = method
    viewModel.activityEvent.value = method
  }

  override fun setupViews() {}
}
