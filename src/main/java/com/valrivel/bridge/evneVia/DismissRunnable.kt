/*
 * Hands the chosen music URL to the guide screen, then closes the picker by pressing back.
 */
package com.valrivel.bridge.evneVia

import android.app.Activity

class DismissRunnable(
    private val activity: Activity,
    private val module: EvneViaModule,
    private val url: String?
) : Runnable {

    override fun run() {
        module.setMusicToGuide(url)
        activity.onBackPressed()
    }
}
