package app.config.remote

import com.google.gson.reflect.TypeToken

/** Captures the type of the guide dividers for Gson */
internal class GuideDividersTypeToken : TypeToken<GuideRemoteConfig.GuideDividersRemote>()
