/*
 * The layout follows modeData. Both buttons go through OnboardingCloseHandler, continue with kind
 * 0 and close with kind 1. closeOnboarding returns RESULT_OK to the caller.
 */
package com.valrivel.feature.guide.view.onboarding

import android.app.Activity
import app.base.BaseViewModelActivity
import app.shop.onboarding.OnboardingModeObserver
import app.shop.onboarding.OnboardingViewModel
import app.util.ViewUtils
import com.valrivel.android.R
import kotlinx.android.synthetic.main.activity_preview_onboarding.*
import unnamed.OnboardingCloseHandler

/**
 * The viewer's first-run hints, started by FirstRunHandler with request code 1; the hint layout
 * follows the view model's mode.
 */
class PreviewOnboardingActivity : BaseViewModelActivity<OnboardingViewModel>(OnboardingViewModel::class) {

    override fun getLayoutRes() = R.layout.activity_preview_onboarding

    override fun initScreen() {
        ViewUtils.observe(this, viewModel.modeData, OnboardingModeObserver(this))
        continueButton.setOnClickListener { OnboardingCloseHandler(0, this).invoke(it) }
        closeButton.setOnClickListener { OnboardingCloseHandler(1, this).invoke(it) }
    }

    companion object {
        @JvmStatic
        fun closeOnboarding(activity: PreviewOnboardingActivity) {
            // The result is set before finish so the starting activity receives RESULT_OK.
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }
    }
}
