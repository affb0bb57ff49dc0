package app.config.remote

import app.config.remote.GuideRemoteConfig.TransitionDurationsRemote
import com.google.gson.reflect.TypeToken

/**
 * Helper class for type token parsing
 */
class TransitionDurationsMapTypeToken : TypeToken<Map<String, TransitionDurationsRemote>>()
