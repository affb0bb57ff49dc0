/*
 * A React Native native module, registered as "GuideViewManager", that lets JavaScript drive
 * native code. Its methods open native profile, guide preview and Pinterest web view screens, and
 * return the ids of stored drafts through a promise. It also forwards delete and navigate actions
 * to the foreground GuideExportsActivity on the UI thread. goToPinterestWebView stores a
 * JavaScript callback that a later handleCode call invokes, so those two calls must come in that
 * order.
 */
package com.valrivel.bridge.guideview

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.valrivel.common.ValrivelReactActivity
import com.valrivel.data.models.User
import com.valrivel.data.repository.guide.draft.SelreDexRepository
import com.valrivel.data.repository.guide.draft.SelreDexRepositoryImpl
import com.valrivel.feature.guide.view.ValrivelPreviewActivity
import app.impression.model.TriggerPlace
import com.valrivel.feature.profile.UserProfileActivity
import com.valrivel.util.PropsConverter
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class GuideViewModule(reactContext: ReactApplicationContext) :
        ReactContextBaseJavaModule(reactContext), KoinComponent {
    private val reactContext: ReactApplicationContext = reactContext

    private val draftRepo: SelreDexRepository by inject()

    /**
     * Set by goToPinterestWebView and replaced on each call while an activity exists. handleCode
     * uses it.
     */
    private var pinterestCodeCallback: Callback? = null

    override fun getName(): String {
        return "GuideViewManager"
    }

    @ReactMethod
    fun launchNativeProfile(username: String?, intentionMode: Int?, uri: String?, authorizationToken: String?, params: ReadableMap?, cachedUser: ReadableMap?)  {
        // The user is built only from params. A missing or null params map gives empty id, name
        // and username, and a null photoUrl.
        val user = User().apply {
            id = params?.getString(USER_PARAM_ID)?: ""
            name = params?.getString(USER_PARAM_NAME)?: ""
            this.username = params?.getString(USER_PARAM_USERNAME)?: ""
            photoUrl = params?.getString(USER_PARAM_PHOTO_URL)
        }

        UserProfileActivity.start(this.currentActivity, user)
    }

    @ReactMethod
    fun launchNativeGuide(guideId: String, shortCode: String?, intentionMode: Int, uri: String, authorizationToken: String, guide: ReadableMap?, cachedUser: ReadableMap?) {
        // Does nothing when no activity is current. The preview always opens with
        // TriggerPlace.NoPlace.
        this.currentActivity?.let { ValrivelPreviewActivity.start(it, guideId, TriggerPlace.NoPlace) }
    }


    @ReactMethod
    fun nativeGuides(promise: Promise) {
        try {
            // Reaches drafts through the concrete implementation. Any exception, including a
            // failed cast, rejects the promise instead of resolving it.
            val drafts = (draftRepo as SelreDexRepositoryImpl).drafts.all

            val array = Arguments.createArray()
            // Each draft becomes a map holding only its id as a string. Two drafts give an array
            // of two {"id": ...} maps, and no drafts resolve to an empty array.
            for (draft in drafts) {
                val map = Arguments.createMap()
                map.putString("id", draft.guide.id.toString())
                array.pushMap(map)
            }

            promise.resolve(array)
        } catch (t: Exception) {
            promise.reject(t)
        }
    }

    @ReactMethod
    fun goToPinterestWebView(props: ReadableMap, handleCode: Callback) {
        val activity = reactContext.currentActivity
        // With no current activity, nothing starts and the earlier callback stays stored.
        if (activity != null) {
            pinterestCodeCallback = handleCode
            ValrivelReactActivity.start(activity,
                "PinterestExportWebView",
                PropsConverter.toBundle(props))
        }
    }

    @ReactMethod
    fun handleCode(code: String) {
        // Does nothing if no callback has been stored.
        pinterestCodeCallback?.invoke(code)
    }

    @ReactMethod
    fun deletePublishedGuide(id: String) {
        // React methods run off the main thread, so the activity call is posted to the UI thread.
        // With no activity, the call returns silently.
        val activity = currentActivity ?: return
        activity.runOnUiThread(Runnable {
            // currentActivity is read again when the runnable runs. The cast needs a
            // GuideExportsActivity to be in front at that moment.
            val valrivelActivity = currentActivity as GuideExportsActivity
            valrivelActivity.deletePublishedGuide(id)
        })
    }

    @ReactMethod
    fun navigateToGuideScreen(guideId: String) {
        val activity = currentActivity ?: return
        activity.runOnUiThread(Runnable {
            val valrivelActivity = currentActivity as GuideExportsActivity
            valrivelActivity.navigateToGuideScreen(guideId)
        })
    }

    companion object {
        /**
         * Keys that launchNativeProfile reads from its params map.
         */
        const val USER_PARAM_ID = "id"
        const val USER_PARAM_PHOTO_URL = "photoUrl"
        const val USER_PARAM_NAME = "name"
        const val USER_PARAM_USERNAME = "username"
    }
}
