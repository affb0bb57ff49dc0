/*
 * Passes a music URL to the guide presenter; the activity must be a GuideCreateActivity, or the
 * cast throws.
 */
package com.valrivel.bridge.evneVia

import android.app.Activity
import com.valrivel.feature.guide.GuideCreateActivity

class SetMusicRunnable(
    private val activity: Activity,
    private val url: String?
) : Runnable {

    override fun run() {
        (activity as GuideCreateActivity).getPresenter().setMusic(url)
    }
}
