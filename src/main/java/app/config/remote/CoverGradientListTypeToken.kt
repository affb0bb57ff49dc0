/*
 * Captures List of CoverGradient as a full generic type for Gson.
 */
package app.config.remote

import com.google.gson.reflect.TypeToken

class CoverGradientListTypeToken : TypeToken<List<GradientConfig.CoverGradient>>()
