/*
 * Hosts the shop screen for a User passed as a Serializable "user" extra and hands it to
 * ShopFragment through BundleUserWriter on first creation.
 */
package com.valrivel.feature.shop

import android.os.Bundle
import app.base.ActivityHost
import app.shop.BundleUserWriter
import app.shop.ShopFragment
import app.core.util.setArguments
import com.valrivel.android.R
import com.valrivel.data.models.User

class ShopActivity : ActivityHost() {
    override fun getLayoutRes() = R.layout.activity_shop

    private val user: User by lazy {
        // The safe cast turns both a missing extra and a non-User value into the
        // IllegalStateException.
        intent.getSerializableExtra("user") as? User
            ?: throw IllegalStateException("Must specify a user")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            showFragment(ShopFragment().apply { setArguments(BundleUserWriter(this@ShopActivity.user)) })
        }
    }
}
