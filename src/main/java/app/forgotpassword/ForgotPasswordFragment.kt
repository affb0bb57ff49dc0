/*
 * Drives a password-reset screen. Typing in the email field updates the view model's email, and
 * its derived validity flag enables or disables the submit button. Tapping submit hides the
 * keyboard and observes the repository's reset request through handleLoadingAndError. The progress
 * and error hooks overridden here swap the button label for a spinner and turn a user-not-found
 * service error into its own dialog. When the request finishes with empty data, a success dialog
 * is shown whose button navigates back.
 */
package app.forgotpassword

import android.os.Bundle
import android.view.View
import androidx.core.widget.addTextChangedListener
import app.base.BaseViewModelFragment
import app.base.IndicatorType
import app.dialog.GenericDialog
import app.prefs.ServiceException
import app.util.hideKeyboard
import app.util.observe
import com.valrivel.android.R
import kotlinx.android.synthetic.main.fragment_forgot_password.*

class ForgotPasswordFragment : BaseViewModelFragment<ForgotPasswordViewModel>(ForgotPasswordViewModel::class) {

    /* Lifecycle */
    override fun getLayoutId(): Int = R.layout.fragment_forgot_password

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /* Message */
    override fun showError(throwable: Throwable) {
        // Only ServiceException gets a dialog here; every other throwable goes to the base class
        // handling.
        if (throwable is ServiceException) {
            // The when expression yields the dialog so that one show call covers both branches;
            // any other error type gets GenericDialog.create() with no arguments.
            when (throwable.type) {
                ServiceException.ErrorType.RESET_PASSWORD_USER_NOT_FOUND_ERROR -> {
                    GenericDialog.create(
                        R.string.forgot_password_empty_title,
                        R.string.forgot_password_user_not_found_text,
                        R.string.forgot_password_user_not_found_button
                    )
                }

                else -> GenericDialog.create()
            }.show(childFragmentManager, "dialog")
        } else {
            super.showError(throwable)
        }
    }

    /* Interaction */
    override fun showProgress() {
        progress.visibility = View.VISIBLE
        // The label is cleared so only the spinner shows, and disabling the button stops a second
        // request from starting while one is pending.
        submitButton.text = null
        submitButton.isEnabled = false
    }

    override fun hideProgress() {
        progress.visibility = View.GONE
        submitButton.text = getString(R.string.forgot_password_button_text)
        submitButton.isEnabled = true
    }

    /* Setup */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireHostActivity().setupToolbar(IndicatorType.BACK, getString(R.string.forgot_password_title))

        // The button state follows emailValid, which starts false because email starts as "" and a
        // blank string is invalid.
        observe(viewModel.emailValid) {
            submitButton.isEnabled = it
        }

        // Each text change pushes the full text into email, so emailValid is recomputed on every
        // keystroke.
        emailField.addTextChangedListener(afterTextChanged = {
            viewModel.email.value = it.toString()
        })

        submitButton.setOnClickListener {
            requireHostActivity().hideKeyboard()

            // email.value is initialised to "" and only ever set from toString(), so the non-null
            // assertion holds; each tap observes a fresh request LiveData, and onEmpty handles the
            // completed reset.
            observe(viewModel.run { repository.forgotPassword(email.value!!).handleLoadingAndError() }) { data ->
                data.onEmpty {
                    // This dialog goes to requireFragmentManager(), while error dialogs go to
                    // childFragmentManager; its primary button pops back off the screen.
                    GenericDialog.create(
                        R.string.forgot_password_empty_title,
                        R.string.forgot_password_success_description,
                        primaryButtonAction = { requireHostActivity().onBackPressed() }
                    ).show(
                        requireFragmentManager(),
                        "dialog"
                    )
                }
            }
        }
    }

    companion object {
        private const val REQUEST_CODE = 0
    }
}
