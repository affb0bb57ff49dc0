/*
 * Configures one signup text field for the SignupStep given in the "FIELD" argument, setting its
 * length limit, end icon, input type, hint, error text and starting value from the shared view
 * model's form. A text watcher keeps viewModel.buttonEnabled in step with whether the field holds
 * non-blank text. When setupViews runs, it copies the field's text back into the form property
 * that matches the step, which is the same property the field was filled from.
 */
package app.onboarding.signup.method

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import androidx.core.content.res.ResourcesCompat
import app.onboarding.signup.BaseSignupFragment
import app.onboarding.signup.SignupStep
import app.analytics.screen.screens.SignUpScreen
import app.util.argument
import app.util.showKeyboard
import com.google.android.material.textfield.TextInputLayout
import com.valrivel.android.R
import com.valrivel.feature.onboarding.signup.SignupFieldsActivity
import kotlinx.android.synthetic.main.fragment_signup_field.*
import timber.log.Timber

class SignupFieldFragment : BaseSignupFragment() {

    /**
     * Every when in this class branches on this value, so steps not listed there fall into the
     * else branches.
     */
    val fieldType: SignupStep by argument(this, "FIELD")

    override fun getLayoutId(): Int {
        return R.layout.fragment_signup_field
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setHintText(getHintText())

        // For example, Email gives 50 and Password falls to else, giving 0, which turns off the
        // counter and skips the length filter below.
        val maxLength = when (fieldType) {
            SignupStep.Name -> 30
            SignupStep.Username -> 30
            SignupStep.Email -> 50
            else -> 0
        }

        tilFieldValue.isCounterEnabled = maxLength > 0
        tilFieldValue.counterMaxLength = maxLength

        if (maxLength > 0) {
            // The existing filters are spread into the new array so that any filters already on
            // the view are kept alongside the length limit.
            etFieldValue.filters = arrayOf(*etFieldValue.filters, InputFilter.LengthFilter(maxLength))
        }

        tilFieldValue.endIconMode = when (fieldType) {
            SignupStep.Password -> TextInputLayout.END_ICON_PASSWORD_TOGGLE
            else -> TextInputLayout.END_ICON_NONE
        }

        etFieldValue.inputType = when (fieldType) {
            SignupStep.Email -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            SignupStep.Username -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
            SignupStep.Name -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
            SignupStep.Password -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            else -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
        }

        // The hint is cleared while the field has focus and put back when focus leaves.
        etFieldValue.setOnFocusChangeListener { _, hasFocus ->
            setHintText(if (hasFocus) "" else getHintText())
        }

        etFieldValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // A null or whitespace-only value such as "  " gives false, so the button is
                // enabled only when there is visible text.
                viewModel.buttonEnabled.value = s?.isBlank() == false
            }
        })

        // The watcher is already attached, so the setText call below fires afterTextChanged again,
        // and a prefilled form value turns the button back on.
        viewModel.buttonEnabled.value = false
        viewModel.buttonTextResId.value = R.string.continue_button

        viewModel.pendingErrorRes = when (fieldType) {
            SignupStep.Username -> R.string.signup_username_not_valid_error_description
            SignupStep.Name -> R.string.signup_name_not_valid_error_description
            else -> R.string.signup_field_validation_error_description
        }

        val tf = ResourcesCompat.getFont(requireContext(), R.font.avenir_next_medium)

        etFieldValue.setText(when (fieldType) {
            SignupStep.Username -> viewModel.form.username
            // The Name step reads rawUsername, and setupViews writes the Name value to that same
            // property.
            SignupStep.Name -> viewModel.form.rawUsername
            SignupStep.Password -> viewModel.form.password
            SignupStep.Email -> viewModel.form.email
            else -> ""
        })

        // The host must be a SignupFieldsActivity, or this cast throws.
        if ((requireHostActivity() as SignupFieldsActivity).keyboardOpen) {
            etFieldValue?.showKeyboard()
        }

        etFieldValue.typeface = tf

        // For Email the keyboard is shown whatever the activity's keyboardOpen flag says.
        if (fieldType == SignupStep.Email) {
            etFieldValue.showKeyboard()
        }
    }

    override fun trackScreenView() {
        trackAnalyticsEvent(SignUpScreen(fieldType))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Maps the step to its example or hint string resource.
     */
    fun getHintText(): String {
        val fieldLabelResId = when (fieldType) {
            SignupStep.Email -> R.string.email_example
            SignupStep.Username -> R.string.username_hint
            SignupStep.Name -> R.string.name_hint
            SignupStep.Password -> R.string.password_hint
            else -> 0
        }

        return getString(fieldLabelResId)
    }

    /**
     * Steps other than the four listed return 0.
     */
    override fun getTitleResId(): Int {
        val fieldLabelResId = when (fieldType) {
            SignupStep.Email -> R.string.email_field_title
            SignupStep.Username -> R.string.username_field_title
            SignupStep.Name -> R.string.name_field_title
            SignupStep.Password -> R.string.password_field_title
            else -> 0
        }

        return fieldLabelResId
    }

    override fun setupViews() {
        // If the view is gone, the value falls back to an empty string.
        val value = etFieldValue?.text?.toString() ?: ""
        // Keep the password out of the log
        val loggedValue = if (fieldType == SignupStep.Password) "***" else value
        Timber.d("$loggedValue from $fieldType $this")

        // Each step writes only its own form property, and steps not listed leave the form
        // unchanged.
        when (fieldType) {
            SignupStep.Name -> viewModel.form.rawUsername = value
            SignupStep.Username -> viewModel.form.username = value
            SignupStep.Password -> viewModel.form.password = value
            SignupStep.Email -> viewModel.form.email = value
            else -> ""
        }
    }

    /**
     * Sets the same text on both the layout and the edit text.
     */
    fun setHintText(hint: String) {
        tilFieldValue.hint = hint
        etFieldValue.hint = hint
    }

}
