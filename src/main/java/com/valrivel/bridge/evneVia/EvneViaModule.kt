/*
 * Connects a React music picker screen to the native guide editor. createFragment opens the picker
 * with the starting URL stored under musicURL. From JS, setMusic passes a choice on, and
 * donePressed passes it on and then closes the screen. Work is posted to the current activity's UI
 * thread and is skipped when no activity is attached.
 */
package com.valrivel.bridge.evneVia

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import app.core.react.ReactScreenFragment
import app.core.screens.ReactScreen

class EvneViaModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {

    companion object {
        const val MUSIC_URL_KEY = "musicURL"
        const val BRIDGE_NAME = "EvneViaRNBridge"

        fun createFragment(musicURL: String?): Fragment {
            val args = Bundle().apply {
                putString(MUSIC_URL_KEY, musicURL)
            }
            return ReactScreenFragment.newInstance(ReactScreen.MUSIC_PICKER_SCREEN, args)
        }
    }

    override fun getName(): String {
        return BRIDGE_NAME
    }

    /**
     * This already runs on the UI thread, so the runOnUiThread inside setMusicToGuide executes at
     * once and the music is set before the back press.
     */
    private fun dismiss(url: String?) {
        currentActivity?.let {
            it.runOnUiThread(
                DismissRunnable(it, this, url)
            )
        }
    }

    internal fun setMusicToGuide(url: String?) {
        currentActivity?.let {
            it.runOnUiThread(
                SetMusicRunnable(it, url)
            )
        }
    }

    @ReactMethod
    fun donePressed(musicURL: String?) {
        dismiss(musicURL)
    }

    @ReactMethod
    fun setMusic(url: String?) {
        setMusicToGuide(url)
    }
}
