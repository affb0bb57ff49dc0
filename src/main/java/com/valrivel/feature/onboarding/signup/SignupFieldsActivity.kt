/*
 * Hosts the step-by-step sign-up flow, showing one fragment for each SignupStep kept in
 * SignupFieldsViewModel. The view model owns the form and the current step, and the activity
 * observes its LiveData to set the title and the continue button's state and text, and to swap
 * fragments with a slide animation. Continue either advances, checks a field through the
 * onboarding repository, or submits the form. Back moves the view model to the previous step and
 * may finish the activity. Service errors become dialogs, and the Facebook and Google login
 * helpers receive activity results and are detached in onDestroy.
 */
package com.valrivel.feature.onboarding.signup

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.prefs.ServiceException
import app.network.model.Integration
import app.data.repository.facebook.FacebookLoginHelper
import app.login.google.GoogleLoginHelper
import app.dialog.GenericDialog
import app.onboarding.signup.BaseSignupFragment
import app.onboarding.signup.ButtonEnabledBinder
import app.onboarding.signup.ButtonTextBinder
import app.core.presentation.onboarding.signup.FieldCheckObserver
import app.core.presentation.onboarding.signup.FieldCheckResultHandler
import app.onboarding.signup.ApplyGoogleUser
import app.onboarding.signup.ApplyGoogleUserUpdate
import app.onboarding.signup.FirebaseTokenListener
import app.onboarding.signup.LoadTagsCoroutine
import app.onboarding.signup.OnLoginSuccess
import app.core.presentation.onboarding.signup.SignupActivityObserver
import app.onboarding.signup.SignupFieldsViewModel
import app.onboarding.signup.SignupStep
import app.onboarding.signup.TextViewTextBinder
import app.onboarding.signup.ValidationObserver
import app.onboarding.signup.method.FragmentArgsWriter
import app.onboarding.signup.method.SignUpInterestFragment
import app.onboarding.signup.method.SignUpMethodFragment
import app.onboarding.signup.method.SignUpTagsFragment
import app.onboarding.signup.method.SignupFieldFragment
import app.base.BaseViewModelActivity
import app.core.ui.SlideAnimation
import app.analytics.signup.SignUpStartedEvent
import app.core.util.combine
import app.util.observe
import app.core.util.observeKeyboard
import app.util.withArgs
import com.google.firebase.iid.FirebaseInstanceId
import com.valrivel.android.R
import com.valrivel.feature.onboarding.auth.AuthActivity
import kotlinx.android.synthetic.main.activity_signup_fields.*
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import timber.log.Timber
import java.util.Locale

class SignupFieldsActivity : BaseViewModelActivity<SignupFieldsViewModel>(SignupFieldsViewModel::class) {

    override fun getLayoutRes() = R.layout.activity_signup_fields

    /**
     * Read lazily from the launching intent's "data1" extra and null when absent; it changes the
     * email-not-unique dialog and is handed to the method-choice fragment.
     */
    private val extraData by lazy { intent.getStringExtra("data1") }
    val facebookLoginHelper by inject<FacebookLoginHelper>()
    val googleLoginHelper by inject<GoogleLoginHelper>()

    /**
     * Kept so onDestroy can remove the same keyboard listener that onCreate registered.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Set by the keyboard observer each time the root layout reports the keyboard opening or
     * closing.
     */
    var keyboardOpen = false

    /**
     * Maps each listed ServiceException type to a dialog; any other throwable goes to the base
     * activity's handling.
     */
    override fun showError(e: Throwable) {
        if (e is ServiceException) {
            val dialog = when (e.type) {
                ServiceException.ErrorType.SIGNUP_PASSWORD_TOO_SHORT -> GenericDialog.create(
                        title = R.string.signup_password_too_short_error_title,
                        description = R.string.signup_password_too_short_error_description,
                        primaryButtonTitle = R.string.try_again
                )
                ServiceException.ErrorType.SIGNUP_EMAIL_NOT_VALID -> GenericDialog.create(
                        title = R.string.signup_email_not_valid_error_title,
                        description = R.string.signup_email_not_valid_error_description,
                        primaryButtonTitle = R.string.try_again
                )
                ServiceException.ErrorType.SIGNUP_USERNAME_NOT_VALID -> GenericDialog.create(
                        title = R.string.signup_username_not_valid_error_title,
                        description = R.string.signup_username_not_valid_error_description,
                        primaryButtonTitle = R.string.try_again
                )
                ServiceException.ErrorType.SIGNUP_NAME_NOT_VALID -> GenericDialog.create(
                        title = R.string.signup_name_not_valid_error_title,
                        description = R.string.signup_name_not_valid_error_description,
                        primaryButtonTitle = R.string.try_again
                )
                // The primary action goes back only when the activity was launched with extraData;
                // the secondary action opens AuthActivity so the user can sign in instead.
                ServiceException.ErrorType.SIGNUP_EMAIL_NOT_UNIQUE -> GenericDialog.create(
                        title = R.string.signup_email_not_unique_error_title,
                        description = R.string.signup_email_not_unique_error_description,
                        primaryButtonTitle = R.string.try_again,
                        primaryButtonAction = {
                            if (extraData != null) onBackPressed()
                        },
                        secondaryButtonTitle = R.string.sign_in_button_text,
                        secondaryButtonAction = {
                            startActivity(Intent(this, AuthActivity::class.java))
                        }
                )
                ServiceException.ErrorType.FACEBOOK_ERROR -> {
                    Timber.e(FacebookLoginHelper.WrappedLoginException(e), "Facebook SDK authentication failed")

                    GenericDialog.create(
                            title = R.string.signup_facebook_error_title,
                            description = R.string.signup_facebook_error_description,
                            primaryButtonTitle = R.string.try_again
                    )
                }
                ServiceException.ErrorType.SIGNUP_USERNAME_NOT_UNIQUE -> GenericDialog.create(
                        title = R.string.signup_username_not_unique_error_title,
                        description = R.string.signup_username_not_unique_error_description,
                        primaryButtonTitle = R.string.try_again
                )
                // No error dialog here: this branch logs in through thirdPartyLogin with the
                // form's id and access token, and hands the result to OnLoginSuccess.
                ServiceException.ErrorType.SIGNUP_THIRD_PARTY_ALREADY_REGISTERED -> {
                    val form = viewModel.form

                    observe(viewModel.run { onboardingRepository.thirdPartyLogin(
                            Integration("facebook", form.id, form.accessToken))
                            .handleLoadingAndError(ApplyGoogleUserUpdate(viewModel)) }, OnLoginSuccess(this))

                    // Returns before showDialog because this branch builds no dialog.
                    return
                }
                ServiceException.ErrorType.SIGNUP_VALIDATION_ERROR -> {
                    // The description is the view model's pendingErrorRes when set, otherwise the
                    // generic validation text.
                    GenericDialog.create(
                            title = R.string.signup_field_validation_error_title,
                            description = viewModel.pendingErrorRes
                                    ?: R.string.signup_field_validation_error_description,
                            primaryButtonTitle = R.string.try_again
                    )
                }
                else -> {
                    // Types not listed above are logged and shown with the default dialog.
                    Timber.e(e, "Sign up failed with an unregistered error")

                    GenericDialog.create()
                }
            }

            showDialog(dialog)
        } else {
            super.showError(e)
        }
    }

    /**
     * Order matters: the current fragment's setupViews runs before the step changes, then the form
     * is cleared for Method, then the activity may finish, and only last does the base class pop
     * the back stack.
     */
    override fun onBackPressed() {
        getCurrentFragment()?.setupViews()

        // previous returns the step to go back to and a flag that, when true, makes this activity
        // finish.
        val (step, baseStep) = viewModel.step.previous(viewModel.form)

        viewModel.step = step

        // Going back to the method choice clears what was entered so far
        if (step == SignupStep.Method) {
            val form = viewModel.form
            form.password = ""
            form.username = ""
            form.usernameNormalized = ""
            form.email = ""
            form.method = null
        }

        if (baseStep) finish()

        super.onBackPressed()
    }

    override fun showProgress() {
        progressBar?.visibility = View.VISIBLE

        // Text is cleared while loading and put back by hideProgress; both must change together.
        btnContinue.text = null
    }

    override fun hideProgress() {
        progressBar?.visibility = View.GONE

        btnContinue.text = getString(R.string.continue_button)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val root = findViewById<FrameLayout>(R.id.baseActivityContent)
        // Only the opened flag is used; the second callback argument is ignored.
        layoutListener = root.observeKeyboard { opened, _ -> keyboardOpen = opened }

        // Event Listeners
        btnContinue.setOnClickListener { onContinueClick() }
        backButton.setOnClickListener { onBackPressed() }

        // Bindings/Observers
        viewModel.apply {
            observe(titleResId, TextViewTextBinder(signUpTitle))
            observe(buttonEnabled, ButtonEnabledBinder(btnContinue))
            observe(buttonTextResId, ButtonTextBinder(btnContinue))
            // The new step's fragment goes onto the back stack, so pressing back returns to it.
            observe(nextStepEvent) { showFragment(true) }
            observe(errorEvent) { showError(it) }
            // activityEvent is handled by SignupActivityObserver, which is given this activity.
            observe(activityEvent, SignupActivityObserver(this@SignupFieldsActivity))

            // Runs only on a fresh start, so recreation does not track another start event.
            if (savedInstanceState == null) tracker.analytics.dispatch(SignUpStartedEvent())
        }

        // The first fragment is not added to the back stack; after recreation the fragment
        // manager's restored fragment is kept instead of adding another.
        if (savedInstanceState == null) showFragment(false)
    }

    /**
     * Undoes the registrations made in onCreate and by the login helpers before the base teardown
     * runs.
     */
    override fun onDestroy() {
        // The null-safe chain allows findViewById to return null; the listener removed is the one
        // stored in layoutListener.
        findViewById<FrameLayout>(R.id.baseActivityContent)?.viewTreeObserver
                ?.removeOnGlobalLayoutListener(layoutListener)

        // Unregisters the Facebook callback manager and clears the Google listener so neither
        // helper keeps calling back into this activity.
        facebookLoginHelper.loginManager.unregisterCallback(facebookLoginHelper.callbackManager)
        googleLoginHelper.listener = null

        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Both helpers receive every result, before the base activity does.
        facebookLoginHelper.callbackManager.onActivityResult(requestCode, resultCode, data)
        googleLoginHelper.onActivityResult(requestCode, resultCode, data)

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()

        // The local copy lets the coroutine capture only the view model, not the activity.
        val viewModel = viewModel
        // Runs on every resume in the view model's scope, so the tag load is tied to the view
        // model's lifetime rather than the activity's.
        viewModel.viewModelScope.launch { LoadTagsCoroutine(viewModel)() }
    }

    /**
     * The current fragment runs setupViews first, then the step decides. Interests and Tags
     * advance, Method does nothing here, Email, Name and Username are checked by the repository,
     * and Password submits the form.
     */
    private fun onContinueClick() = with(viewModel) {
        getCurrentFragment()?.setupViews()

        when (step) {
            SignupStep.Interests, SignupStep.Tags -> goToNextStep()
            SignupStep.Method -> Unit
            SignupStep.Email, SignupStep.Name, SignupStep.Username ->
                observe(
                        onboardingRepository.checkPersonField(
                                step.name.lowercase(Locale.US),
                                when (step) {
                                    SignupStep.Email -> form.email
                                    SignupStep.Name -> form.rawUsername
                                    SignupStep.Username -> form.username
                                    SignupStep.Password -> form.password
                                    else -> ""
                                }
                        ).handleLoadingAndError(FieldCheckResultHandler),
                FieldCheckObserver(this, this@SignupFieldsActivity))
            SignupStep.Password -> submitSignup()
        }
    }

    /**
     * Disables the continue button, then signs up and logs in with the whole form in one
     * repository call.
     */
    fun submitSignup() {
        // Disable button
        viewModel.disableButton()

        val viewModel = viewModel
        observe(viewModel.run { onboardingRepository.signupAndLogin(form).handleLoadingAndError(ApplyGoogleUser(this)) }) {
            // On data, it requests the Firebase instance id and passes it to
            // FirebaseTokenListener; every result, data or not, then goes to OnLoginSuccess.
            it.onData { FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener(FirebaseTokenListener(this)) }
            OnLoginSuccess(this)(it)
        }
    }

    /**
     * isNextStep decides whether the fragment goes onto the back stack: it is true from
     * nextStepEvent and false for the first step shown in onCreate.
     */
    fun showFragment(isNextStep: Boolean) {
        val step = viewModel.step
        val fragment: Fragment = when (step) {
            SignupStep.Interests -> SignUpInterestFragment()
            SignupStep.Tags -> SignUpTagsFragment()
            SignupStep.Method -> {
                val data = extraData
                SignUpMethodFragment().apply {
                    // The value read from the intent's "data1" extra is passed on under the
                    // "data_1" argument key.
                    arguments = Bundle().apply { putString("data_1", data) }
                }
            }
            SignupStep.Email, SignupStep.Name, SignupStep.Username, SignupStep.Password ->
                SignupFieldFragment().also { it.withArgs(FragmentArgsWriter(step)) }
        }
        showFragment(fragment, addToBackStack = isNextStep, animation = SlideAnimation)
    }

    /**
     * Returns the fragment in fragmentContainer, or null when there is none or it is not a
     * BaseSignupFragment; in that case callers skip setupViews.
     */
    private fun getCurrentFragment() = supportFragmentManager
            .findFragmentById(R.id.fragmentContainer) as? BaseSignupFragment

    companion object {
        const val initialStep = 0

        /**
         * Combines the repository's available-username lookup for the form's username with the
         * view model's pictureUploadEvent, and observes the combined data on the activity.
         * ValidationObserver receives that same data object along with onComplete.
         */
        @JvmStatic
        fun observeUsernameAvailability(activity: SignupFieldsActivity, onComplete: () -> Unit) {
            val viewModel = activity.viewModel
            val username = viewModel.form.username
            val data = combine(viewModel.onboardingRepository.getAvailableUsername(username), viewModel.pictureUploadEvent)
            data.observe(activity, ValidationObserver(viewModel, data, activity, onComplete))
        }
    }
}
