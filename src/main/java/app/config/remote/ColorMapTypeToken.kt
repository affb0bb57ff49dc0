/*
 * Captures the string-keyed map of StyleColorRemote lists for Gson deserialization.
 */
package app.config.remote

import com.google.gson.reflect.TypeToken

class ColorMapTypeToken : TypeToken<Map<String, ArrayList<ThemeColorsDefaults.StyleColorRemote>>>()
