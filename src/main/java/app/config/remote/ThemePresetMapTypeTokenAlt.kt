package app.config.remote

import app.guide.style.preset.PresetTheme
import com.google.gson.reflect.TypeToken

/**
 * Declares the same map type as ThemePresetMapTypeToken.
 */
class ThemePresetMapTypeTokenAlt : TypeToken<Map<String, ArrayList<PresetTheme.ThemeItem>>>()
