package app.product.repository

import app.linkinput.ProductSelection
import app.prefs.Data
import app.config.remote.ProductSuggestionRepository
import app.guide.dao.SelreDexDao
import app.network.graphql.GraphQlExecutor
import app.network.graphql.TopProductPhotoContinuation
import app.guide.model2.ImageUri
import app.valrivel.model.DictionaryItem
import app.valrivel.model.ProductSuggestion
import app.valrivel.model.RecipeIngredient
import app.data.base.BaseRepository2
import app.util.ViewUtils
import javax.inject.Inject
import k3.f.f
import s3.a.b.h
import s3.a.b.i
import s3.a.b.k

class ProductSuggestionsRepositoryImpl @Inject constructor(
    private val suggestionTermDataSource: ProductFilterRepository,
    private val draftDao: SelreDexDao,
    private val graphQLApi: GraphQlExecutor,
    private val suggestionsRemoteConfig: ProductSuggestionRepository,
    private val dispatcher: b.m.d.k?
) :
    BaseRepository2(), ProductRepository {

    private var trie: i<DictionaryItem>? = null
    private var units: k? = null
    /**
     * Captures trailing digits with slashes, dots and spaces, e.g. "add 1 1/2 " gives "1 1/2 ".
     */
    private val trailingQuantityPattern = "(\\d+[\\d/. ]*)\\s*$".toRegex()
    /**
     * For "2 1/2 cups flour", group 1 is "2 1/2 " and group 2 is "cups flour".
     */
    private val leadingQuantityPattern = "^(\\d+[\\d/. ]*)(.*)".toRegex()
    private val parenthesizedPattern = "\\(.*\\)".toRegex()
    /**
     * Removes a leading "of " and trailing punctuation, so "of flour." becomes "flour".
     */
    private val stripPattern = "(?:^of[\\s]+|[.,:;\\s]+$)".toRegex()
    private val imageCache = f<String, ImageUri>(20)


    override suspend fun getSuggestedImage(product: String): Data<ImageUri> {
        if (suggestionsRemoteConfig.remoteConfig.b("enable_product_suggestion_images").not()) {
            return Data(null, null)
        }
        // Trimmed so names differing only in outer whitespace share one cache entry and one
        // request.
        val key = product.trim()
        // The lock guards only the cache lookup and is released before the network request; the
        // same lock guards the store below.
        synchronized(imageCache) {
            val cached = imageCache.a(key)
            if (cached != null) {
                return Data(cached)
            }
        }
        return performApolloRequest(
            apiMethodBlock = {
                graphQLApi.eitherError(TopProductPhotoContinuation(graphQLApi, key, null))
            },
            transformMethodBlock = {
                val imageUri = if (it == null) {
                    // A null result is cached as Empty, so later lookups for the same product skip
                    // the request.
                    ImageUri.Empty
                } else {
                    // For "x/s3/a/b.jpg" the key is "a/b.jpg"; with no "s3/" the whole string
                    // becomes a fixed URI.
                    val s3key = it.substringAfterLast("s3/", "")
                    if (s3key.isBlank()) ImageUri.FixedImageUri(it) else ImageUri.S3ImageUri(s3key)
                }
                synchronized(imageCache) {
                    imageCache.b(key, imageUri)
                }
                imageUri
            }
        )
    }

    override suspend fun getProductSuggestions(text: String): List<ProductSuggestion> {
        val result = mutableListOf<ProductSuggestion>()
        val trie = initTrie() ?: return result
        val emits = trie.c(text).toMutableList()

        emits.forEachIndexed { index, token: h<DictionaryItem> ->
            if (!token.b() || token.a() == null) return@forEachIndexed
            val emit = token.a()
            val value = emit.l
            var quantityAndUnits: QuantityAndUnits? = null
            if (index > 0) {
                val previous = emits[index - 1]
                quantityAndUnits = getQuantityAndUnits(previous.a)
            }
            val selection = ProductSelection(emit.i, emit.j + 1)
            result.add(ProductSuggestion(selection, value, quantityAndUnits?.quantity, quantityAndUnits?.units))
        }
        return result
    }

    override suspend fun parseIngredient(text: String): RecipeIngredient {
        val match = leadingQuantityPattern.find(text)
        val groups = match?.groupValues
        if (groups == null || groups.size <= 2) {
            return RecipeIngredient(text)
        }
        val quantity = groups[1].trim()
        val afterQuantity = groups[2].trim()

        val units = initUnits() ?: return RecipeIngredient(text, quantity)
        val trie = units.a
        val emits = trie.b(afterQuantity).map { s3.a.b.b(it.i, it.j, it.k) }

        if (emits.isEmpty()) {
            return RecipeIngredient(afterQuantity, quantity)
        }
        val last = emits.last()
        val maybeUnits = last.k
        // The name is whatever follows the last unit match.
        val rest = afterQuantity.substring(last.j + 1).trim()
            .replace(parenthesizedPattern, "").replace(stripPattern, "")
        if (rest.isEmpty()) {
            // Nothing left after the unit, so the original text is kept whole, without quantity or
            // units.
            return RecipeIngredient(text)
        }
        return RecipeIngredient(rest, quantity, maybeUnits)


    }

    /**
     * Only the product trie is reset; the units stay cached.
     */
    override fun clear() {
        trie = null
    }

    override fun provideDispatcher(): b.m.d.k? {
        return dispatcher
    }

    private suspend fun getQuantityAndUnits(text: String): QuantityAndUnits? {
        val units = initUnits() ?: return null
        // Tokens are examined from the end of the text backwards
        val emits = units.a
            .c(text).map { s3.a.b.a(it) }.reversed().toMutableList()
        // The list is reversed, so this drops trailing blank tokens and connector words starting
        // with "of" before the unit check.
        while (emits.isNotEmpty() && (emits[0].a.trim().isBlank() || emits[0].a.trim()
                .startsWith("of", true))
        ) {
            emits.removeAt(0)
        }
        if (emits.isEmpty()) return null
        // A unit token preceded by another token: the quantity is read from that preceding token.
        if (emits[0].a() && emits.size > 1) {
            return QuantityAndUnits(
                ViewUtils.firstGroup(trailingQuantityPattern, emits[1].a) ?: return null,
                emits[0].a.trim()
            )
        }
        val quantity =
            ViewUtils.firstGroup(trailingQuantityPattern, emits[0].a) ?: return null
        return QuantityAndUnits(quantity,null)
    }

    private suspend fun initTrie(): i<DictionaryItem>? {
        if (trie != null) return trie
        val trieBuilder = i.b<DictionaryItem>(null)
        val config = trieBuilder.a
        config.a = false
        config.b = true
        config.c = true
        val data = draftDao.getLibraryProducts(false)
        // Library product names win; a filter option whose normalized tag matches one is not added
        // again.
        val tags = mutableSetOf<String>()
        data.forEach {
            val name = it.name.trim()
            val key = DictionaryItem.MyProduct(name, it)
            trieBuilder.a(key.text, key)
            tags.add(ViewUtils.normalizeTag(key.text))
        }
        suggestionTermDataSource.getFilterOptions(DictionaryItem.Category.Food).forEach {
            if(tags.contains(ViewUtils.normalizeTag(it.text)).not()){
                trieBuilder.a(it.text, it)
            }
        }
        trie = trieBuilder.b()
        return trie
    }

    private suspend fun initUnits(): k? {
        if (units != null) return units
        val values = k.b(null)
        val config = values.a.a
        config.a = false
        config.b = true
        config.c = true
        suggestionTermDataSource.getFilterKeys(DictionaryItem.Category.Food).forEach {
            values.a.a(it, null)
        }
        units = k(values.a.b(), null)
        return units
    }

    data class QuantityAndUnits(val quantity: String?, val units: String?)
}
