package app.config.remote

import android.content.Context
import app.valrivel.model.DictionaryItem.Category
import app.valrivel.model.DictionaryItem.DictionaryTerm
import app.product.repository.ProductFilterRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.valrivel.android.R

/**
 * Provides product suggestion terms
 */
class ProductSuggestionRepository(context: Context, val remoteConfigManager: RemoteConfigManager, val gson: Gson) : RemoteDefaults(context, remoteConfigManager), ProductFilterRepository {
  /**
   * Bundled raw resources become the defaults for the JSON keys. Both flags default to "true", so
   * the features stay on unless remote config turns them off.
   */
  init {
    remoteConfigManager.setDefaults(LinkedHashMap<String, String>().apply {
      putDefault(KEY_SUGGESTIONS, R.raw.suggestion_terms)
      putDefault(KEY_UNITS, R.raw.suggestion_units)
      put(KEY_ENABLED, "true")
      put(KEY_ENABLED_IMAGES, "true")
    })
  }

  /**
   * Returns an empty list while suggestions are disabled. If parsing the remote value gives null,
   * the bundled resource is parsed instead; if that is null too, the result is empty.
   */
  override suspend fun getFilterOptions(category: Category): List<DictionaryTerm> {
    if (!isProductSuggestionsEnabled()) return emptyList()
    val jsonStructure = SuggestionTermListType().type
    // Remote value first, bundled raw resource as fallback
    val terms: List<SuggestionTermJsonItem>? =
        gson.toType(remoteConfigManager.getString(KEY_SUGGESTIONS), jsonStructure)
            ?: gson.toType(readRawResource(R.raw.suggestion_terms), jsonStructure)
    // The item type is dropped, and every term takes the category passed in.
    return terms?.map { DictionaryTerm(it.id, it.text, category) } ?: emptyList()
  }

  override suspend fun getFilterKeys(category: Category): Set<String> {
    if (!isProductSuggestionsEnabled()) return emptySet()
    val jsonStructure = SuggestionUnitSetType().type
    // Remote value first, bundled raw resource as fallback
    val units: Set<String>? =
        gson.toType(remoteConfigManager.getString(KEY_UNITS), jsonStructure)
            ?: gson.toType(readRawResource(R.raw.suggestion_units), jsonStructure)
    return units ?: emptySet()
  }

  fun isProductSuggestionsEnabled(): Boolean = remoteConfigManager.getBoolean(KEY_ENABLED)

  /**
   * All parameters have defaults, so Gson can use the no-argument constructor, and fields absent
   * from the JSON stay empty strings.
   */
  data class SuggestionTermJsonItem(
      @SerializedName("id") val id: String = "",
      @SerializedName("text") val text: String = "",
      @SerializedName("type") val type: String = ""
  )

  companion object {
    /**
     * Remote key for the product suggestions, a JSON array of objects with an id, a text and a
     * type.
     */
    const val KEY_SUGGESTIONS = "product_suggestions"

    /**
     * Remote key for the product units, a JSON array of unique strings.
     */
    const val KEY_UNITS = "product_units"

    const val KEY_ENABLED_IMAGES = "enable_product_suggestion_images"

    const val KEY_ENABLED = "enable_product_suggestions"
  }
}
