/*
 * Opens a profile screen for a User passed as a serializable intent extra and hosts a
 * ProfileFragment whose arguments are written from that user. Callers build the intent through the
 * companion helpers, so the extra key matches the one read back.
 */
package com.valrivel.feature.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.base.ActivityHost
import app.base.showFragmentWithOptions
import app.profile.ProfileFragment
import app.profile.UserBundleWriter
import app.util.ViewUtils
import com.valrivel.android.R
import com.valrivel.data.models.User

class UserProfileActivity : ActivityHost() {

    private val userLazy by lazy {
        // This is read on first access; a missing extra, or one that is not a User, makes the cast
        // throw.
        intent.getSerializableExtra("data1") as User
    }

    override fun getLayoutRes() = R.layout.activity_user_profile

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the fragment already shown, so only the
        // first creation builds one.
        if (savedInstanceState != null) return
        val userData = userLazy
        this.showFragmentWithOptions(
            ProfileFragment().apply {
                ViewUtils.withArguments(this, UserBundleWriter(userData))
            }
        )
    }

    companion object {
        fun createIntent(context: Context, user: User): Intent {
            return Intent(context, UserProfileActivity::class.java).apply {
                // This key must stay equal to the one read in userLazy.
                putExtra("data1", user)
            }
        }

        @JvmStatic
        fun start(context: Context?, user: User) {
            context?.startActivity(createIntent(context, user))
        }

        @JvmStatic
        fun startForResult(
            fragment: Fragment,
            user: User,
            requestCode: Int
        ) {
            fragment.startActivityForResult(
                createIntent(fragment.requireContext(), user),
                requestCode
            )
        }
    }
}
