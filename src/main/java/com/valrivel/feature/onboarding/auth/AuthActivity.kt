/*
 * Starts the sign-in flow. The activity binds a SignInViewModel and uses the auth layout. It shows
 * the sign-in fragment only on a fresh start, not when it is recreated.
 */
package com.valrivel.feature.onboarding.auth

import android.os.Bundle
import app.onboarding.signin.SignInFragment
import app.onboarding.signin.SignInViewModel
import app.base.BaseViewModelActivity
import com.valrivel.android.R

class AuthActivity : BaseViewModelActivity<SignInViewModel>(SignInViewModel::class) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {
            showFragment(SignInFragment())
        }
    }

    override fun getLayoutRes() = R.layout.activity_auth
}
