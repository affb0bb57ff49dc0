package app.config.remote

import app.guide.style.preset.PresetTheme
import com.google.gson.reflect.TypeToken

/**
 * Declares the same map type as ColorMapTypeTokenAlt.
 */
class ColorMapTypeTokenAltC : TypeToken<Map<String, ArrayList<PresetTheme.ThemeItem>>>()
