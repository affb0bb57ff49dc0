/*
 * Turns free recipe text into product suggestions with amounts and units, splits one ingredient
 * line into amount, unit and name, and looks up a photo for a product name. Two Aho-Corasick tries
 * are built lazily on first use and kept in fields. The first maps draft product names and Food
 * filter options to DictionaryItem payloads; the second holds Food filter keys as unit words.
 * getSuggestions finds products with the first trie and reads the fragment before each match with
 * the second. Photo lookups go through performApolloRequest and are remembered in a lock-guarded
 * LRU cache.
 */
package app.product.repository

import app.linkinput.ProductSelection
import app.prefs.Data
import app.config.remote.ProductSuggestionRepository
import app.guide.dao.SelreDexDao
import app.network.graphql.GraphQlExecutor
import app.network.graphql.getTopProductPhoto
import app.guide.model2.ImageUri
import app.valrivel.model.DictionaryItem
import app.valrivel.model.ProductSuggestion
import app.valrivel.model.RecipeIngredient
import app.data.base.BaseRequestRepository
import app.util.ViewUtils
import javax.inject.Inject
import androidx.collection.LruCache
import com.google.gson.Gson
import org.ahocorasick.trie.PayloadToken
import org.ahocorasick.trie.PayloadTrie
import org.ahocorasick.trie.Trie

class ProductSuggestionsRepositoryImpl @Inject constructor(
    private val suggestionTermDataSource: ProductFilterRepository,
    private val draftDao: SelreDexDao,
    private val graphQLApi: GraphQlExecutor,
    private val suggestionsRemoteConfig: ProductSuggestionRepository,
    private val dispatcher: Gson?
) :
    BaseRequestRepository(), ProductRepository {

    /**
     * Null until initTrie builds it; clear() resets it so the next suggestion call reloads
     * products.
     */
    private var trie: PayloadTrie<DictionaryItem>? = null
    /**
     * Built once by initUnits and never reset, not even by clear().
     */
    private var units: Trie? = null
    /**
     * Captures a number run at the very end of a fragment. Because spaces are in the class, "2 "
     * captures "2 ", and "1 1/2 " captures "1 1/2 ".
     */
    private val trailingQuantityPattern = "(\\d+[\\d/. ]*)\\s*$".toRegex()
    /**
     * Group 1 is the leading number run and group 2 is everything after it, so "2 cups flour"
     * gives "2 " and "cups flour".
     */
    private val leadingQuantityPattern = "^(\\d+[\\d/. ]*)(.*)".toRegex()
    /**
     * Greedy, so everything from the first "(" to the last ")" is removed as one piece.
     */
    private val parenthesizedPattern = "\\(.*\\)".toRegex()
    /**
     * Removes a leading "of " or any trailing punctuation and whitespace from the leftover name.
     */
    private val stripPattern = "(?:^of[\\s]+|[.,:;\\s]+$)".toRegex()
    /**
     * Holds at most 20 lookups, keyed by the trimmed product name. Every access is synchronized on
     * the cache itself.
     */
    private val imageCache = LruCache<String, ImageUri>(20)


    override suspend fun getProduct(product: String): Data<ImageUri> {
        // When the remote flag is off, no request is made and an empty Data is returned.
        if (suggestionsRemoteConfig.remoteConfigManager.getBoolean("enable_product_suggestion_images").not()) {
            return Data(null, null)
        }
        val key = product.trim()
        synchronized(imageCache) {
            val cached = imageCache.get(key)
            if (cached != null) {
                return Data(cached)
            }
        }
        return performApolloRequest(
            apolloCall = {
                graphQLApi.execute { graphQLApi.getTopProductPhoto(key) }
            },
            mapCall = {
                val imageUri = if (it == null) {
                    ImageUri.Empty
                } else {
                    // The part after the last "s3/" is treated as a storage key, so "x/s3/abc.jpg"
                    // gives "abc.jpg". A URL without "s3/" yields "" and is kept whole as a fixed
                    // image.
                    val s3key = it.substringAfterLast("s3/", "")
                    if (s3key.isBlank()) ImageUri.FixedImageUri(it) else ImageUri.ValrivelImageUri(s3key)
                }
                synchronized(imageCache) {
                    // Empty results are cached too, so a name with no photo is not queried again
                    // while it stays in the cache.
                    imageCache.put(key, imageUri)
                }
                imageUri
            }
        )
    }

    override suspend fun getSuggestions(text: String): List<ProductSuggestion> {
        val result = mutableListOf<ProductSuggestion>()
        val trie = initTrie() ?: return result
        // tokenize returns matched and unmatched fragments in text order, so the token before a
        // match is the text preceding it.
        val emits = trie.tokenize(text).toMutableList()

        emits.forEachIndexed { index, token: PayloadToken<DictionaryItem> ->
            if (!token.isMatch || token.emit == null) return@forEachIndexed
            val emit = token.emit
            val value = emit.payload
            var quantityAndUnits: QuantityAndUnits? = null
            if (index > 0) {
                val previous = emits[index - 1]
                quantityAndUnits = getQuantityAndUnits(previous.fragment)
            }
            // Emit end is inclusive, so adding 1 gives an exclusive end for the selection.
            val selection = ProductSelection(emit.start, emit.end + 1)
            result.add(ProductSuggestion(selection, value, quantityAndUnits?.quantity, quantityAndUnits?.units))
        }
        return result
    }

    override suspend fun getProductDetails(text: String): RecipeIngredient {
        val match = leadingQuantityPattern.find(text)
        val groups = match?.groupValues
        if (groups == null || groups.size <= 2) {
            return RecipeIngredient(text)
        }
        val quantity = groups[1].trim()
        val afterQuantity = groups[2].trim()

        // Without a units trie the whole text is kept as the name, with only the amount split off.
        val units = initUnits() ?: return RecipeIngredient(text, quantity)
        val emits = units.parseText(afterQuantity).toList()

        if (emits.isEmpty()) {
            return RecipeIngredient(afterQuantity, quantity)
        }
        val last = emits.last()
        val maybeUnits = last.keyword
        // Only text after the last unit word is kept. For "2 cups flour (sifted)," this gives
        // "flour".
        val rest = afterQuantity.substring(last.end + 1).trim()
            .replace(parenthesizedPattern, "").replace(stripPattern, "")
        if (rest.isEmpty()) {
            // If nothing is left after the unit, as in "2 cups", the original line is returned
            // without splitting.
            return RecipeIngredient(text)
        }
        return RecipeIngredient(rest, quantity, maybeUnits)


    }

    /**
     * Only the product trie is dropped; the units trie stays built.
     */
    override fun clear() {
        trie = null
    }

    override fun getGson(): Gson? {
        return dispatcher
    }

    private suspend fun getQuantityAndUnits(text: String): QuantityAndUnits? {
        val units = initUnits() ?: return null
        // Tokens are examined from the end of the text backwards
        val emits = units
            .tokenize(text).reversed().toMutableList()
        // For "2 cups of " the reversed tokens are " of ", "cups", "2 ". The " of " fragment is
        // dropped, leaving the unit word first.
        while (emits.isNotEmpty() && (emits[0].fragment.trim().isBlank() || emits[0].fragment.trim()
                .startsWith("of", true))
        ) {
            emits.removeAt(0)
        }
        if (emits.isEmpty()) return null
        // A unit word with a fragment before it yields the number at the end of that fragment plus
        // the unit; otherwise only a trailing number is looked for, with no unit.
        if (emits[0].isMatch && emits.size > 1) {
            return QuantityAndUnits(
                ViewUtils.firstGroup(trailingQuantityPattern, emits[1].fragment) ?: return null,
                emits[0].fragment.trim()
            )
        }
        val quantity =
            ViewUtils.firstGroup(trailingQuantityPattern, emits[0].fragment) ?: return null
        return QuantityAndUnits(quantity,null)
    }

    private suspend fun initTrie(): PayloadTrie<DictionaryItem>? {
        if (trie != null) return trie
        val trieBuilder = PayloadTrie.builder<DictionaryItem>()
        // No overlapping matches, whole words only, split on white space.
        trieBuilder.ignoreOverlaps().onlyWholeWords().onlyWholeWordsWhiteSpaceSeparated()
        val data = draftDao.loadDraftProducts(false)
        val tags = mutableSetOf<String>()
        data.forEach {
            val name = it.name.trim()
            val key = DictionaryItem.MyProduct(name, it)
            trieBuilder.addKeyword(key.text, key)
            // Normalized product names are recorded so Food options with the same normalized text
            // are skipped below, and the user's own product wins.
            tags.add(ViewUtils.normalizeTag(key.text))
        }
        suggestionTermDataSource.getFilterOptions(DictionaryItem.Category.Food).forEach {
            if(tags.contains(ViewUtils.normalizeTag(it.text)).not()){
                trieBuilder.addKeyword(it.text, it)
            }
        }
        trie = trieBuilder.build()
        return trie
    }

    private suspend fun initUnits(): Trie? {
        if (units != null) return units
        val values = Trie.builder()
        values.ignoreOverlaps().onlyWholeWords().onlyWholeWordsWhiteSpaceSeparated()
        suggestionTermDataSource.getFilterKeys(DictionaryItem.Category.Food).forEach {
            values.addKeyword(it)
        }
        units = values.build()
        return units
    }

    data class QuantityAndUnits(val quantity: String?, val units: String?)
}
