/*
 * Lets React Native JavaScript move between screens through the activity currently in front. One
 * call starts a React-hosted activity with a screen name and with props converted from the JS map.
 * The others go back, or open the native profile edit screen or the settings screen. Every call
 * does nothing when no activity is attached.
 */
package com.valrivel.bridge.navigationmodule

import android.content.Intent
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.valrivel.common.ValrivelReactActivity
import com.valrivel.feature.profile.edit.EditProfileActivity
import com.valrivel.feature.settings.SettingsActivity
import app.core.util.ReadableMapConverter

class NavigationModule(private val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String {
        return "NavigationModule"
    }

    @ReactMethod
    fun navigateToReactActivity(screenName: String, props: ReadableMap) {
        reactContext.currentActivity?.let {
            ValrivelReactActivity.start(it, screenName, ReadableMapConverter.convert(props))
        }
    }

    @ReactMethod
    fun goBack() {
        // The back press has to run on the UI thread. The activity is read again inside the block
        // because it may have changed before the block runs.
        currentActivity?.runOnUiThread {
            currentActivity?.onBackPressed()
        }
    }

    @ReactMethod
    fun goToProfileEditScreen() {
        if (currentActivity != null) {
            currentActivity?.startActivity(Intent(currentActivity, EditProfileActivity::class.java))
        }
    }

    @ReactMethod
    fun goToSettings() {
        if (currentActivity != null) {
            currentActivity?.startActivity(Intent(currentActivity, SettingsActivity::class.java))
        }
    }
}
