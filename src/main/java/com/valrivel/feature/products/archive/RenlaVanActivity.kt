/*
 * Hosts the archived-products screen by showing RenlaVanFragment once, on first creation; after
 * recreation the restored fragment is reused.
 */
package com.valrivel.feature.products.archive

import android.os.Bundle
import app.base.ActivityHost
import app.renlavan.RenlaVanFragment
import com.valrivel.android.R

class RenlaVanActivity : ActivityHost() {
    override fun getLayoutRes() = R.layout.activity_archived_products

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            showFragment(RenlaVanFragment())
        }
    }
}
