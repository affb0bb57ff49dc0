package com.valrivel.feature.onboarding.signup

import android.content.Intent
import android.os.Bundle
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.prefs.ServiceException
import app.prefs.ServiceException.Error
import app.network.model.Integration
import app.data.repository.facebook.FacebookLoginHelper
import app.login.google.GoogleLoginHelper
import app.dialog.GenericDialog
import app.onboarding.signup.BaseSignupFragment
import app.onboarding.signup.ButtonEnabledBinder
import app.onboarding.signup.ButtonTextBinder
import app.core.presentation.onboarding.signup.FieldCheckObserver
import app.core.presentation.onboarding.signup.FieldCheckResultHandler
import app.core.presentation.onboarding.signup.LoadTagsTask
import app.core.presentation.onboarding.signup.SignupActivityObserver
import app.onboarding.signup.SignupFieldsViewModel
import app.core.presentation.onboarding.signup.SignupResultHandler
import app.onboarding.signup.SignupStep
import app.core.presentation.onboarding.signup.SignupSuccessHandler
import app.onboarding.signup.TextViewTextBinder
import app.core.presentation.onboarding.signup.ThirdPartyLoginObserver
import app.core.presentation.onboarding.signup.ThirdPartyLoginResultHandler
import app.onboarding.signup.ValidationObserver
import app.onboarding.signup.method.FragmentArgsWriter
import app.onboarding.signup.method.SignUpInterestFragment
import app.onboarding.signup.method.SignUpMethodFragment
import app.onboarding.signup.method.SignUpTagsFragment
import app.onboarding.signup.method.SignupFieldFragment
import app.base.BaseViewModelActivity
import app.core.ui.SlideAnimation
import app.core.ui.showFragment
import app.analytics.signup.SignUpStartedEvent
import app.core.util.combine
import app.core.util.observe
import app.core.util.observeKeyboard
import app.core.util.writeArgs
import com.valrivel.android.R
import com.valrivel.feature.onboarding.auth.AuthActivity
import kotlinx.android.synthetic.main.activity_signup_fields.*
import org.koin.android.ext.android.inject
import java.util.Locale

class SignupFieldsActivity : BaseViewModelActivity<SignupFieldsViewModel>(SignupFieldsViewModel::class) {

    override val layoutId = R.layout.activity_signup_fields

    /**
     * Null when the launching intent carries no "data1" extra; this decides whether a
     * duplicate-email retry goes back a screen.
     */
    private val extraData by lazy { intent.getStringExtra("data1") }
    private val loginManager by inject<FacebookLoginHelper>()
    private val callbackManager by inject<GoogleLoginHelper>()

    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var keyboardOpen = false

    override fun showError(e: Throwable) {
        // Only ServiceException errors map to signup dialogs; any other throwable falls through to
        // the base handler.
        if (e is ServiceException) {
            val dialog = when (e.error) {
                Error.ValidationPassword -> GenericDialog.create(
                        titleRes = R.string.signup_password_too_short_error_title,
                        textRes = R.string.signup_password_too_short_error_description,
                        buttonText = R.string.try_again
                )
                Error.ValidationEmail -> GenericDialog.create(
                        titleRes = R.string.signup_email_not_valid_error_title,
                        textRes = R.string.signup_email_not_valid_error_description,
                        buttonText = R.string.try_again
                )
                Error.ValidationUsername -> GenericDialog.create(
                        titleRes = R.string.signup_username_not_valid_error_title,
                        textRes = R.string.signup_username_not_valid_error_description,
                        buttonText = R.string.try_again
                )
                Error.ValidationName -> GenericDialog.create(
                        titleRes = R.string.signup_name_not_valid_error_title,
                        textRes = R.string.signup_name_not_valid_error_description,
                        buttonText = R.string.try_again
                )
                Error.EmailNotAvailable -> GenericDialog.create(
                        titleRes = R.string.signup_email_not_unique_error_title,
                        textRes = R.string.signup_email_not_unique_error_description,
                        buttonText = R.string.try_again,
                        onPositiveClick = {
                            if (extraData != null) onBackPressed()
                        },
                        secondaryButtonText = R.string.sign_in_button_text,
                        onSecondaryClick = {
                            startActivity(Intent(this, AuthActivity::class.java))
                        }
                )
                Error.FacebookAuth -> {
                    v3.a.a.d.f(FacebookLoginHelper.WrappedLoginException(e), "Facebook SDK authentication failed")

                    GenericDialog.create(
                            titleRes = R.string.signup_facebook_error_title,
                            textRes = R.string.signup_facebook_error_description,
                            buttonText = R.string.try_again
                    )
                }
                Error.UsernameNotAvailable -> GenericDialog.create(
                        titleRes = R.string.signup_username_not_unique_error_title,
                        textRes = R.string.signup_username_not_unique_error_description,
                        buttonText = R.string.try_again
                )
                // This case shows no dialog: it retries third-party login with the stored Facebook
                // id and token, then returns before showDialog.
                Error.FacebookRevalidateInvite -> {
                    val form = viewModel.form

                    observe(viewModel.handleLoadingAndError(viewModel.onboardingRepository.thirdPartyLogin(
                            Integration("facebook", form.facebookId, form.facebookToken)),
                            ThirdPartyLoginResultHandler(viewModel)), ThirdPartyLoginObserver(this))

                    return
                }
                Error.UserFieldValidation -> {
                    GenericDialog.create(
                            titleRes = R.string.signup_field_validation_error_title,
                            textRes = viewModel.pendingErrorRes
                                    ?: R.string.signup_field_validation_error_description,
                            buttonText = R.string.try_again
                    )
                }
                else -> {
                    v3.a.a.d.f(e, "Sign up failed with an unregistered error")

                    GenericDialog.create()
                }
            }

            showDialog(dialog)
        } else {
            super.showError(e)
        }
    }

    override fun onBackPressed() {
        getCurrentFragment()?.setupViews()

        // previous() yields the prior step plus whether the current one is the base step; a base
        // step closes the activity.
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

        // finish() does not return early, so super.onBackPressed() still runs after it.
        if (baseStep) finish()

        super.onBackPressed()
    }

    override fun showLoading() {
        progressBar?.let { k3.i.b.f.V(it, true) }

        // Text is cleared while loading and put back by hideLoading; both must change together.
        btnContinue.text = null
    }

    override fun hideLoading() {
        progressBar?.let { k3.i.b.f.V(it, false) }

        btnContinue.text = getString(R.string.continue_button)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val root = findViewById<FrameLayout>(R.id.baseActivityContent)
        // The listener is kept so onDestroy can detach it from the same root view.
        layoutListener = root.observeKeyboard { opened, _ -> keyboardOpen = opened }

        // Event Listeners
        btnContinue.setOnClickListener { onContinueClick() }
        backButton.setOnClickListener { onBackPressed() }

        // Bindings/Observers
        viewModel.apply {
            observe(titleResId, TextViewTextBinder(signUpTitle))
            observe(buttonEnabled, ButtonEnabledBinder(btnContinue))
            observe(buttonTextResId, ButtonTextBinder(btnContinue))
            observe(nextStepEvent) { showFragment(true) }
            observe(errorEvent) { showError(it) }
            observe(activityEvent, SignupActivityObserver(this@SignupFieldsActivity))

            // Runs on every onCreate, including recreation, so a rotation tracks another start
            // event.
            analytics.tracker.track(SignUpStartedEvent())
        }

        // Fresh start shows the first step without the next-step animation; on recreation the
        // restored fragment is reused.
        if (savedInstanceState == null) showFragment(false)
    }

    override fun onDestroy() {
        findViewById<FrameLayout>(R.id.baseActivityContent)?.viewTreeObserver
                ?.removeOnGlobalLayoutListener(layoutListener)

        // Detaches both login helpers from this activity so their callbacks stop reaching it once
        // destroyed.
        loginManager.manager.unregisterCallback(loginManager.callbackManager)
        callbackManager.listener = null

        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result goes to both helpers regardless of request code; each one must ignore codes
        // it did not issue.
        loginManager.callbackManager.onActivityResult(requestCode, resultCode, data)
        callbackManager.onActivityResult(requestCode, resultCode, data)

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()

        val viewModel = viewModel
        x.a.a.a.v0.m.u.h1(k3.i.b.f.B(viewModel), null, null, LoadTagsTask(viewModel, null), 3, null)
    }

    private fun onContinueClick() = with(viewModel) {
        getCurrentFragment()?.setupViews()

        // Interests and Tags advance locally, Method waits on its fragment, field steps are
        // checked remotely, and Password submits.
        when (step) {
            SignupStep.Interests, SignupStep.Tags -> goToNextStep()
            SignupStep.Method -> Unit
            SignupStep.Email, SignupStep.Name, SignupStep.Username ->
                observe(handleLoadingAndError(
                        onboardingRepository.checkPersonField(
                                step.name.lowercase(Locale.US),
                                when (step) {
                                    SignupStep.Email -> form.email
                                    // The Name step sends rawUsername rather than a separate name
                                    // field.
                                    SignupStep.Name -> form.rawUsername
                                    SignupStep.Username -> form.username
                                    SignupStep.Password -> form.password
                                    else -> ""
                                }
                        ),
                        FieldCheckResultHandler
                ), FieldCheckObserver(this, this@SignupFieldsActivity))
            SignupStep.Password -> submitSignup()
        }
    }

    fun submitSignup() {
        // Disable button
        viewModel.disableButton()

        val viewModel = viewModel
        observe(viewModel.handleLoadingAndError(
                viewModel.onboardingRepository.signupAndLogin(viewModel.form),
                SignupResultHandler(viewModel))) {
            // Success is passed on only after the result handler has processed the response.
            it.onSuccess(SignupSuccessHandler(this))
        }
    }

    /**
     * isNextStep is false for the initial screen and true when advancing through nextStepEvent.
     */
    fun showFragment(isNextStep: Boolean) {
        val step = viewModel.step
        val fragment: Fragment = when (step) {
            SignupStep.Interests -> SignUpInterestFragment()
            SignupStep.Tags -> SignUpTagsFragment()
            SignupStep.Method -> {
                val data = extraData
                SignUpMethodFragment().apply {
                    // Forwarded under "data_1", a different key from the "data1" extra read from
                    // the intent.
                    arguments = Bundle().apply { putString("data_1", data) }
                }
            }
            SignupStep.Email, SignupStep.Name, SignupStep.Username, SignupStep.Password ->
                SignupFieldFragment().also { it.writeArgs(FragmentArgsWriter(step)) }
        }
        showFragment(fragment, isNextStep, SlideAnimation)
    }

    /**
     * Null when the container is empty or holds a fragment that is not a BaseSignupFragment;
     * callers then skip setupViews.
     */
    private fun getCurrentFragment() = supportFragmentManager
            .findFragmentById(R.id.fragmentContainer) as? BaseSignupFragment

    companion object {
        const val initialStep = 0

        @JvmStatic
        fun observeUsernameAvailability(activity: SignupFieldsActivity, onComplete: () -> Unit) {
            val viewModel = activity.viewModel
            val username = viewModel.form.username
            // The observer fires on the combined result of the username availability check and the
            // picture upload event, bound to the activity's lifecycle.
            val data = combine(viewModel.onboardingRepository.getAvailableUsername(username), viewModel.pictureUploadEvent)
            data.observe(activity, ValidationObserver(viewModel, data, activity, onComplete))
        }
    }
}
