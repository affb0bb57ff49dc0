package app.config.remote

import android.content.Context
import com.google.gson.Gson

/**
 * Remote defaults that keep the config manager and Gson
 */
class GsonRemoteDefaults(context: Context, val remoteConfig: RemoteConfigManager, val gson: Gson) : RemoteDefaults(context, remoteConfig)
