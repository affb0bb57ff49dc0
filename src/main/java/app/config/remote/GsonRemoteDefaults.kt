package app.config.remote

import android.content.Context
import com.google.gson.Gson

/**
 * Remote defaults that keep the config manager and Gson
 */
class GsonRemoteDefaults(context: Context, private val remoteConfig: RemoteConfigManager, private val gson: Gson) : RemoteDefaults(context, remoteConfig)
