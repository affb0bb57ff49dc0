/*
 * Declares the same VideoOverlayEffectItem list type as ItemListTypeToken, for Gson.
 */
package app.config.remote

import app.guide.model2.VideoOverlayEffectItem
import com.google.gson.reflect.TypeToken

class ItemListTypeTokenAlt : TypeToken<List<VideoOverlayEffectItem>>()
