/*
 * Declares the same ThemeSetup type as ThemeSetupTypeToken, for Gson.
 */
package app.config.remote

import com.google.gson.reflect.TypeToken

class ThemeSetupTypeTokenAlt : TypeToken<GradientConfig.ThemeSetup>()
