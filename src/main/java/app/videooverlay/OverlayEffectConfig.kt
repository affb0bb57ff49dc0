package app.videooverlay

import app.config.remote.GsonRemoteDefaults
import app.config.remote.RemoteConfigManager

/** The remote config values behind these defaults. */
val GsonRemoteDefaults.values: RemoteConfigManager
    get() = remoteConfig
