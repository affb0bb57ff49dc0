/*
 * Hosts a React Native screen inside an Android activity. start() puts a screen name and a props
 * bundle into the intent, and onCreate mounts a ReactRootView on the injected ReactInstanceManager
 * using those values. Lifecycle calls, back presses, activity results and permission results are
 * forwarded to that manager or to the listener React registered. On resume and pause it emits a
 * screen-state event to JS, but only while a React context exists.
 */
package com.valrivel.common

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import com.valrivel.bridge.events.EventEmitter
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactRootView
import com.facebook.react.bridge.Arguments
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.facebook.react.modules.core.PermissionAwareActivity
import com.facebook.react.modules.core.PermissionListener
import org.koin.android.ext.android.inject

open class ValrivelReactActivity: AppCompatActivity(), DefaultHardwareBackBtnHandler, PermissionAwareActivity {

    /**
     * Listener which should be called for request permission results.
     */
    private var permissionsListener: PermissionListener? = null
    /**
     * Assigned in onCreate and read in onDestroy, so any access before onCreate throws.
     */
    private lateinit var reactRootView: ReactRootView

    companion object {

        /**
         * These extra keys must match the ones the lazy delegates read back, and a null props
         * reaches React as null.
         */
        fun start(context: Context, screenName: String, props: Bundle?) {
            val intent = Intent(context, ValrivelReactActivity::class.java).apply {
                putExtra("PROPS", props)
                putExtra("SCREEN_NAME", screenName)
            }

            context.startActivity(intent)
        }
    }

    /**
     * Koin resolves the manager lazily, on first access.
     */
    private val reactInstanceManagerDelegate: ReactInstanceManager by inject()

    private val propsDelegate: Bundle? by lazy {
        intent.getBundleExtra("PROPS")
    }

    private val screenNameDelegate: String? by lazy {
        intent.getStringExtra("SCREEN_NAME")
    }

    /**
     * Calls super directly, which bypasses the override below that hands back presses to React.
     */
    override fun invokeDefaultOnBackPressed() {
        super.onBackPressed()
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun requestPermissions(
        permissions: Array<String>,
        requestCode: Int,
        listener: PermissionListener?
    ) {
        // Only one listener is kept, so a newer request replaces the earlier listener.
        permissionsListener = listener
        // Below API level M no request is made, so the stored listener is never called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions, requestCode)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, dataIntent: Intent?) {
        super.onActivityResult(requestCode, resultCode, dataIntent)
        if (requestCode == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(this)) {
                    // The result is not used.
                }
            }
        }

        // If no React context is running, the result is dropped.
        val app = reactInstanceManager.currentReactContext
        app?.onActivityResult(this, requestCode, resultCode, dataIntent)
    }

    override fun onBackPressed() {
        reactInstanceManager.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        reactRootView = ReactRootView(this.applicationContext)
        // screenName is null if the activity was started without that extra.
        reactRootView.startReactApplication(reactInstanceManager, screenName, props)
        setContentView(reactRootView)
    }

    override fun onDestroy() {
        // The host is destroyed and the root view unmounted before super.onDestroy runs.
        reactInstanceManager.onHostDestroy(this)
        reactRootView.unmountReactApplication()
        super.onDestroy()
    }

    override fun onPause() {
        // Emits before the host pauses, while onResume emits only after the host resumes.
        emitScreenChangeEvent("background")
        reactInstanceManager.onHostPause(this)
        super.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        permissionsListener?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        reactInstanceManager.onHostResume(this, this)
        emitScreenChangeEvent("active")
    }

    private fun emitScreenChangeEvent(state: String) {
        val params = Arguments.createMap().apply {
            putString("screenName", screenName)
            putString("state", state)
        }
        val eventType = EventEmitter.EventType.SCREEN_STATE_CHANGE
        // Sent to JS only while a React context is running
        reactInstanceManager.currentReactContext
            ?.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            ?.emit(eventType.eventName, params)
    }

    /**
     * Plain getters over the lazy and injected delegates above.
     */
    private val props: Bundle? get() = propsDelegate

    private val reactInstanceManager: ReactInstanceManager get() = reactInstanceManagerDelegate

    private val screenName: String? get() = screenNameDelegate
}
