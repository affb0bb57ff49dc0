package app.config.remote

import android.content.Context

/**
 * Defaults for remote config
 */
class AnalyticsDefaults(context: Context, val remoteConfigManager: RemoteConfigManager)
  : RemoteDefaults(context, remoteConfigManager) {

  init {
    // The base class init has already started the fetch before these defaults are set.
    remoteConfigManager.setDefaults(mapOf(
        "enable_analytics" to true,
        "enable_screen_view_analytics" to false
    ))
  }
}
