/*
 * Declares the same CoverGradient list type as CoverGradientListTypeToken, for Gson.
 */
package app.config.remote

import com.google.gson.reflect.TypeToken

class CoverGradientListTypeTokenAlt : TypeToken<List<GradientConfig.CoverGradient>>()
