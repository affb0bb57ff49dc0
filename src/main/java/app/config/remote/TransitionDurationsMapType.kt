package app.config.remote

import com.google.gson.reflect.TypeToken

/** Captures the generic type of the transition durations map for Gson */
internal class TransitionDurationsMapType : TypeToken<Map<String, GuideRemoteConfig.TransitionDurationsRemote>>()
