/*
 * Hosts the hashtag screen by reading a tag from the launching intent and showing a
 * HashtagFragment that carries it in the base layout's content container.
 */
package com.valrivel.feature.home.hashtag

import android.os.Bundle
import app.base.ActivityHost
import app.hashtag.HashtagFragment
import app.hashtag.TagArgumentSetter
import app.util.withArguments
import com.valrivel.android.R

class HashtagActivity : ActivityHost() {

    /**
     * Lazy, so a missing "data1" extra throws only when onCreate first builds the fragment, not
     * when the activity is constructed.
     */
    private val tag: String by lazy {
        intent.getStringExtra("data1")
            ?: throw IllegalStateException("Must specify a tag value")
    }

    override fun getLayoutRes() = R.layout.activity_base

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            showFragment(
                HashtagFragment().withArguments(TagArgumentSetter(tag)),
                contentId = R.id.baseActivityContent
            )
        }
    }
}
