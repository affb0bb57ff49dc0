/*
 * Registers a default of false for the HLS preloading flag in remote config.
 */
package app.config.remote

import android.content.Context

class HlsPreloadDefaults(context: Context, val remoteConfigManager: RemoteConfigManager)
  : RemoteDefaults(context, remoteConfigManager) {

  init {
    remoteConfigManager.setDefaults(mapOf(
        "enable_hls_preloading" to false
    ))
  }
}
