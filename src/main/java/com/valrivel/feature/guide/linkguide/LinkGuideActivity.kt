package com.valrivel.feature.guide.linkguide

import android.os.Bundle
import com.valrivel.android.R
import app.base.ActivityHost
import com.valrivel.base.showFragment

class LinkGuideActivity : ActivityHost() {

    override fun getLayoutId(): Int {
        return R.layout.activity_base
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on a fresh start. A recreated activity gets its restored fragment back, so adding
        // again would duplicate it.
        if (savedInstanceState == null) {
            val fragment = LinkGuideFragment()
            showFragment(fragment, containerViewId = R.id.baseActivityContent)
        }
    }

}
