/*
 * Exposes a React Native module that downloads remote files for JavaScript and reports the outcome
 * as events. Each download runs on a GlobalScope coroutine, goes through the injected
 * FileDownloader, and posts results through the injected EventEmitter. download emits
 * DOWNLOAD_COMPLETE with the remote and local URLs, while downloadToCameraRoll sends
 * DOWNLOAD_PROGRESS events and then DOWNLOAD_COMPLETE. Every other bridge method has an empty
 * body.
 */
package com.valrivel.bridge.mediamanager

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.valrivel.bridge.events.EventEmitter
import com.valrivel.bridge.events.EventEmitter.EventType
import com.valrivel.data.model.request.download.DownloadRequest
import com.valrivel.data.network.DownloadProgressListener
import com.valrivel.data.network.FileDownloader
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MediaManagerModule(private val reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext), KoinComponent {

  override fun getName(): String {
    // JavaScript looks the module up by this returned name.
    return "MediaManager"
  }

  /**
   * Both fields are resolved lazily from Koin on first access, so the bindings must be registered
   * before either download method runs.
   */
  private val fileDownloader: FileDownloader by inject()
  private val eventEmitter: EventEmitter by inject()

  @ReactMethod
  fun addToCache(remoteUrlString: String, localUrlString: String) {
    // No-op on Android.
  }

  @ReactMethod
  fun cancelRequestWithRemoteUrl(remoteUrlString: String) {
    // No-op on Android.
  }

  @ReactMethod
  fun cancelUploadWithLocalUrl(localUrlString: String) {
    // No-op on Android.
  }

  @ReactMethod
  fun download(url: String, priority: String) {
    // The bridge call returns at once, and the work runs later on the Default dispatcher.
    GlobalScope.launch {
      val request = DownloadRequest().apply {
        setUrl(url)
      }
      val result = fileDownloader.download(request)

      val event = Arguments.createMap().apply {
        putString("remoteUrlString", url)
        // A null result or uri still produces a completion event, with localUrlString set to null.
        putString("localUrlString", result?.uri?.toString())
      }
      eventEmitter.emit(EventType.DOWNLOAD_COMPLETE, event)
    }
  }

  @ReactMethod
  fun downloadMultiple(urls: ReadableArray, priority: String) {
    // No-op on Android.
  }

  @ReactMethod
  fun downloadToCameraRoll(url: String) {
    GlobalScope.launch {
      val listener = object : DownloadProgressListener {
        override fun onProgress(bytesTotal: Long, bytesTransmitted: Long) {
          val event = Arguments.createMap().apply {
            putString("remoteUrlString", url)
            // toInt keeps only the low 32 bits, so sizes above Int.MAX_VALUE (about 2 GB) arrive
            // wrapped.
            putInt("bytesTotal", bytesTotal.toInt())
            putInt("bytesTransmitted", bytesTransmitted.toInt())
          }
          eventEmitter.emit(EventType.DOWNLOAD_PROGRESS, event)
        }
      }

      // The completion event is sent only after this call returns and carries no local URL. If the
      // call throws, no completion event is sent.
      fileDownloader.downloadToCameraRoll(url, listener)

      val event = Arguments.createMap().apply {
        putString("remoteUrlString", url)
      }
      eventEmitter.emit(EventType.DOWNLOAD_COMPLETE, event)
    }
  }

  @ReactMethod
  fun getCacheState(remoteUrlString: String) {
    // No-op on Android.
  }

  @ReactMethod
  fun reprioritizeRequest(urls: ReadableArray, priority: String) {
    // No-op on Android.
  }

  @ReactMethod
  fun retryUploadWithRemoteUrl(remoteUrlString: String, priority: String) {
    // No-op on Android.
  }

  @ReactMethod
  fun saveMedia(
    urlString: String,
    muted: Boolean,
    filterName: String,
    contentOffsetX: Int,
    contentOffsetY: Int,
    zoomScale: Int,
    speed: ReadableMap,
    videoStart: Int,
    videoEnd: Int,
    audioTracks: ReadableArray
  ) {
    // No-op on Android.
  }

  /**
   * The body is empty, so nothing is uploaded and no event is emitted.
   */
  @ReactMethod
  fun upload(localUrlString: String, mediaType: String, priority: String) {
  }
}
