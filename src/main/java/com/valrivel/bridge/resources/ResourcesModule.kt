/*
 * Carries a guide's resource list between a React editing screen and GuideCreateActivity.
 * setResources turns the JS array of maps into ResourceWithMedia objects and hands them to the
 * activity's presenter, and donePressed does the same and then goes back. startMediaPicker opens
 * the native picker and resolves the JS promise with the picked item. All work runs on the UI
 * thread, and the current activity must be a GuideCreateActivity.
 */
package com.valrivel.bridge.resources

import android.net.Uri
import android.webkit.MimeTypeMap
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.valrivel.feature.guide.GuideCreateActivity
import app.core.data.model.guide.resource.DownloadRequest
import app.core.data.model.guide.resource.ResourceEntity
import app.core.data.model.guide.resource.ResourceWithMedia

class ResourcesModule(private val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    /**
     * Keys of the JS maps exchanged with the React screen.
     */
    companion object {
        const val RESOURCES = "resources"
        const val MULTIPLE_MEDIAS = "multipleMedias"
        const val QTY = "qty"
        const val LINK = "link"
        const val FEATURED = "featured"
        const val ADD_NEW = "addNew"
        const val NAME = "name"
        const val ID = "id"
        const val LOCAL_ID = "localId"
        const val ORIGINAL_ASSET_URL = "originalAssetUrl"
        const val CURRENT_INDEX = "currentIndex"
        const val SELECTED_INDEX = "selectedIndex"
        const val ORDERNO = "orderno"

    }

    override fun getName(): String {
        return "EditResourcesRNBridge"
    }

    @ReactMethod
    fun donePressed(resourcesJS: ReadableArray) {
        // setResources posts its own block, which runs at once because this code is already on the
        // UI thread, so the presenter gets the list before the back press.
        currentActivity?.runOnUiThread {
            setResources(resourcesJS)
            currentActivity?.onBackPressed()
        }
    }

    @ReactMethod
    fun setResources(resourcesJS: ReadableArray) {
        currentActivity?.runOnUiThread {
            val resources = mutableListOf<ResourceWithMedia>()
            // One resource is built per map, in the same order as the array; a null map still
            // yields a resource with default fields.
            for (i in 0 until resourcesJS.size()) {
                val resourceJS = resourcesJS.getMap(i)
                val resource = ResourceWithMedia()
                resource.entity = ResourceEntity()
                if (resourceJS?.hasKey(ID) == true) {
                    val keyString = resourceJS.getString(ID)
                    // An absent or empty id keeps the entity's default id; a non-numeric id makes
                    // toLong throw.
                    if (!keyString.isNullOrEmpty()) {
                        resource.entity.id = resourceJS.getString(ID)?.toLong() ?: 0
                    }
                }

                val multipleMedias = resourceJS?.getArray(MULTIPLE_MEDIAS)
                if (multipleMedias != null) {
                    // Each entry replaces resource.media, so with several entries only the last
                    // request survives, while localId keeps the last numeric value.
                    for (j in 0 until multipleMedias.size()) {
                        val assetJS = multipleMedias.getMap(j)
                        // Only a numeric local id is taken over
                        var localId = assetJS?.getString(LOCAL_ID)
                        if (assetJS != null && localId != null && localId.toLongOrNull() != null) {
                            localId = assetJS.getString(LOCAL_ID)
                        } else {
                            localId = null
                        }
                        resource.media = DownloadRequest.create()
                        localId?.let {
                            resource.entity.localId = it.toLong()
                            resource.media?.id = it.toLong()
                        }

                        // The extension comes from the URL suffix, so a URL ending in photo.jpg
                        // gives jpg and image/jpeg; an unknown extension gives a null MIME type.
                        assetJS?.getString(ORIGINAL_ASSET_URL)?.let { originalAssetUrl ->
                            val extension = MimeTypeMap.getFileExtensionFromUrl(originalAssetUrl)
                            val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
                            resource.media?.setSource(Uri.parse(originalAssetUrl), mimeType)
                            resource.media?.extension = extension
                        }
                    }
                }

                // A null name becomes an empty string, while quantity and link may stay null.
                resource.entity.name = resourceJS?.getString(NAME) ?: ""
                resource.entity.quantity = resourceJS?.getString(QTY)
                resource.entity.link = resourceJS?.getString(LINK)
                // featured is read only when the key exists; otherwise it defaults to false.
                resource.entity.featured = if (resourceJS?.hasKey(FEATURED) == true) resourceJS.getBoolean(FEATURED) else false

                resources.add(resource)
            }

            (currentActivity as GuideCreateActivity).getPresenter().setResources(resources)
        }
    }

    @ReactMethod
    fun startMediaPicker(promise: Promise) {
        currentActivity?.runOnUiThread {
            (currentActivity as GuideCreateActivity).openMediaPicker { request ->
                val params = Arguments.createMap()
                // The id is sent as a string, matching how setResources reads localId back with
                // getString.
                params.putString(LOCAL_ID, "${request.id}")
                params.putString(ORIGINAL_ASSET_URL, request.url)

                promise.resolve(params)
            }
        }
    }
}
