/*
 * Captures List of VideoOverlayEffectItem as a generic type for Gson.
 */
package app.config.remote

import app.guide.model2.VideoOverlayEffectItem
import com.google.gson.reflect.TypeToken

class ItemListTypeToken : TypeToken<List<VideoOverlayEffectItem>>()
