package com.valrivel.feature.onboarding.auth

import android.os.Bundle
import app.onboarding.signin.SignInFragment
import app.core.presentation.onboarding.auth.signin.SignInViewModel
import app.base.BaseViewModelActivity
import app.core.ui.showFragment
import com.valrivel.android.R

class AuthActivity : BaseViewModelActivity<SignInViewModel>(SignInViewModel::class) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only the first creation adds SignInFragment; after recreation the fragment manager
        // restores it, so adding again would stack a duplicate.
        if (savedInstanceState == null) {
            showFragment(SignInFragment())
        }
    }

    override val layoutId: Int
        get() = R.layout.activity_auth
}
