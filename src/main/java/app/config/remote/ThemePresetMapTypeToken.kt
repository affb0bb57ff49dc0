/*
 * Captures a string-keyed map of PresetTheme.ThemeItem lists for Gson.
 */
package app.config.remote

import app.guide.style.preset.PresetTheme
import com.google.gson.reflect.TypeToken

class ThemePresetMapTypeToken : TypeToken<Map<String, ArrayList<PresetTheme.ThemeItem>>>()
