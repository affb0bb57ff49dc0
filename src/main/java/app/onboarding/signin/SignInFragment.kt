/*
 * Runs the sign-in screen. Each edit to the email or password field copies the text into
 * SignInViewModel, which recomputes submitEnabled, and the submit button follows that value. A
 * submit tap observes loginData, which saves the auth token and posts a sign-in metrics event.
 * When login data arrives, the screen requests the device's push token, then observes the user
 * load, and opens HomeActivity once the user arrives. A ServiceException from these calls is
 * mapped to a dialog chosen by its HTTP status, and the progress overrides swap the submit label
 * for a spinner.
 */
package app.onboarding.signin

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatButton
import app.base.BaseViewModelFragment
import app.base.IndicatorType
import app.dialog.GenericDialog
import app.forgotpassword.ForgotPasswordFragment
import app.impression.model.AuthAction
import app.impression.model.MetricsEventData
import app.impression.model.ObjectType
import app.prefs.ServiceException
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.iid.FirebaseInstanceId
import app.util.observe
import app.util.hideKeyboard
import timber.log.Timber
import com.valrivel.android.R
import com.valrivel.feature.home.HomeActivity
import com.valrivel.feature.onboarding.signup.SignupFieldsActivity

class SignInFragment : BaseViewModelFragment<SignInViewModel>(SignInViewModel::class) {

    override fun getLayoutId(): Int = R.layout.fragment_sign_in

    // Maps the login HTTP status to a matching dialog; other errors go to the default handling.
    override fun showError(e: Throwable) {
        if (e is ServiceException) {
            // A missing response gives a null code, which falls through to the plain GenericDialog
            // like any other status.
            val dialog = when (e.response?.code()) {
                404 -> {
                    val emailMatcher = Patterns.EMAIL_ADDRESS.matcher(viewModel.email)
                    if (emailMatcher.matches()) {
                        showErrorDialog(
                                R.string.signin_invalid_email_error_title,
                                R.string.signin_invalid_email_error_description,
                                R.string.sign_up_button_text,
                        ) {
                            startActivity(Intent(requireContext(), SignupFieldsActivity::class.java))
                        }
                    } else {
                        showErrorDialog(
                                R.string.signin_invalid_user_error_title,
                                R.string.signin_invalid_user_error_description,
                                R.string.sign_up_button_text,
                        ) {
                            startActivity(Intent(requireContext(), SignupFieldsActivity::class.java))
                        }
                    }
                }
                // A 403 points to a wrong password, so its button opens the forgot-password screen
                // instead of sign-up.
                403 -> {
                    showErrorDialog(
                            R.string.signin_invalid_password_error_title,
                            R.string.signin_invalid_password_error_description,
                            R.string.forgot_button_text
                    ) {
                        openForgotPassword()
                    }
                }
                else -> GenericDialog.create()
            }
            // Every dialog built in the when is shown here, under the child fragment manager with
            // the tag "dialog".
            dialog.show(childFragmentManager, "dialog")
        } else {
            super.showError(e)
        }
    }

    override fun showProgress() {
        requireView().findViewById<ProgressBar>(R.id.progress).visibility = View.VISIBLE
        // Clearing the text keeps the label from showing over the spinner, and disabling the
        // button blocks further taps while the request runs.
        requireView().findViewById<AppCompatButton>(R.id.submitButton).apply {
            text = null
            isEnabled = false
        }
    }

    override fun hideProgress() {
        requireView().findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
        // Restores the label and enables the button unconditionally, without reading
        // submitEnabled.
        requireView().findViewById<AppCompatButton>(R.id.submitButton).apply {
            text = getString(R.string.sign_in_button_text)
            isEnabled = true
        }
    }

    /**
     * Only builds the dialog; the caller shows it. The action receives the dialog instance when
     * the primary button is pressed.
     */
    fun showErrorDialog(
            @StringRes titleResId: Int,
            @StringRes descResId: Int,
            @StringRes primaryButtonLabel: Int,
            onPrimarySelected: (GenericDialog) -> Unit
    ): GenericDialog {
        return GenericDialog.create(
                title = titleResId,
                description = descResId,
                primaryButtonTitle = primaryButtonLabel,
                primaryButtonAction = onPrimarySelected
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireHostActivity().setupToolbar(
            indicator = IndicatorType.BACK,
            title = getString(R.string.sign_in_title)
        )
        // The button's enabled state is driven by the view model, and no value arrives until the
        // first field edit.
        observe(viewModel.submitEnabled) { enabled ->
            requireView().findViewById<AppCompatButton>(R.id.submitButton).apply {
                isEnabled = enabled
            }
        }
        // afterTextChanged passes the whole current text to the view model, not the single change,
        // so the view model always holds the full field value.
        requireView().findViewById<TextInputEditText>(R.id.emailField).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.email = s.toString()
                viewModel.updateSubmitEnabled()
            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        requireView().findViewById<TextInputEditText>(R.id.passwordField).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.password = s.toString()
                viewModel.updateSubmitEnabled()
            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // Each tap reads loginData again, which starts a new login call and a new observer.
        requireView().findViewById<AppCompatButton>(R.id.submitButton).setOnClickListener {
            requireHostActivity().hideKeyboard()
            Timber.d("Calling login")

            // Only the data outcome is handled here; loading and errors go through
            // handleLoadingAndError.
            observe(loginData) { result ->
                result.onData {
                    // After login, register the device's push token and load the signed-in user.
                    FirebaseInstanceId.getInstance()
                            .instanceId
                            .addOnCompleteListener {
                                // Token registration is skipped when the result has no token, and
                                // a failed token lookup is only logged, so sign-in continues
                                // either way.
                                if (it.isSuccessful) {
                                    val deviceToken = it.result?.token
                                    if (deviceToken != null)
                                        viewModel.registerPushToken(deviceToken)
                                } else {
                                    Timber.e(it.exception, "Failed to get firebase token")
                                }
                            }
                    // The user load runs after the login succeeds, and the session switch happens
                    // inside observeUser. finishAffinity then closes the onboarding activities in
                    // the task below HomeActivity.
                    observe(viewModel.observeUser()) { userResult ->
                        userResult.onData {
                            requireHostActivity().run {
                                startActivity(Intent(this, HomeActivity::class.java))
                                finishAffinity()
                            }
                        }
                    }
                }
            }
        }
        requireView().findViewById<TextView>(R.id.forgotPasswordButton).setOnClickListener {
            openForgotPassword()
        }
    }

    // Logs in with the entered credentials, stores the auth token and reports the sign-in.
    private val loginData
        get() =  viewModel.run { onboardingRepository.login(
                email.orEmpty(),
                password.orEmpty()
        ).handleLoadingAndError {
            Timber.d("Storing token")
            // A response without a token saves null.
            viewModel.sessionStorage.saveAuthToken(it?.token)
            val metrics = viewModel.metrics
            val userId = metrics.currentUserId()
            // The event is skipped when no current user id is known.
            if (userId != null) {
                metrics.postEvent(MetricsEventData(
                        AuthAction.signin.name,
                        objectType = ObjectType.person,
                        objectId = userId,
                        personId = userId
                ))
            }
        } }

    /**
     * Adding the fragment with backStack set lets the back action return to this screen.
     */
    private fun openForgotPassword() {
        requireHostActivity().showFragmentWithOptions(
            ForgotPasswordFragment(),
            backStack = true
        )
    }
}
