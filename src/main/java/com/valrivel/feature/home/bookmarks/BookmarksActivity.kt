/*
 * Opens the saved-items screen from its layout and gives it a toolbar with a close indicator and
 * the saved_jumpropes title.
 */
package com.valrivel.feature.home.bookmarks

import android.os.Bundle
import app.base.ActivityHost
import app.base.IndicatorType
import com.valrivel.android.R

class BookmarksActivity : ActivityHost() {
    override fun getLayoutRes() = R.layout.activity_bookmarks

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupToolbar(IndicatorType.CLOSE, getString(R.string.saved_jumpropes))
    }
}
