package app.repository.theme

import app.config.remote.RemoteConfigManager
import app.config.remote.ThemeColorsDefaults

/** The remote config that the theme repositories read their colours and presets from. */
val ThemeColorsDefaults.config: RemoteConfigManager get() = remoteConfigManager
