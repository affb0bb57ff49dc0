/*
 * Hosts LinkGuideFragment in the base layout's content container. It adds the fragment only on
 * first creation, so a recreated activity keeps the fragment the system restored.
 */
package com.valrivel.feature.guide.linkguide

import android.os.Bundle
import com.valrivel.android.R
import app.base.ActivityHost
import app.guide.linkedaction.LinkGuideFragment

class LinkGuideActivity : ActivityHost() {

    override fun getLayoutRes(): Int {
        return R.layout.activity_base
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val fragment = LinkGuideFragment()
            showFragment(fragment, contentId = R.id.baseActivityContent)
        }
    }

}
