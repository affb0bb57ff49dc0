/*
 * Captures GradientConfig.ThemeSetup as a type for Gson deserialization.
 */
package app.config.remote

import com.google.gson.reflect.TypeToken

class ThemeSetupTypeToken : TypeToken<GradientConfig.ThemeSetup>()
