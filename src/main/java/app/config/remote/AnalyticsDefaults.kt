/*
 * Registers analytics flag defaults, with analytics on and screen-view analytics off, merged with
 * other classes' defaults.
 */
package app.config.remote

import android.content.Context

/**
 * Defaults for remote config
 */
class AnalyticsDefaults(context: Context, val remoteConfig: RemoteConfigManager)
  : RemoteDefaults(context, remoteConfig) {

  init {
    remoteConfig.setDefaults(mapOf(
        "enable_analytics" to true,
        "enable_screen_view_analytics" to false
    ))
  }
}
