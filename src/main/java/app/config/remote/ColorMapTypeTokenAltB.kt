/*
 * Declares the same map type as ColorMapTypeToken, for Gson deserialization.
 */
package app.config.remote

import com.google.gson.reflect.TypeToken

class ColorMapTypeTokenAltB : TypeToken<Map<String, ArrayList<ThemeColorsDefaults.StyleColorRemote>>>()
