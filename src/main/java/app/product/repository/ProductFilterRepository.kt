/*
 * Supplies filter choices for a dictionary category, either as full terms or as a set of keys.
 */
package app.product.repository

import app.valrivel.model.DictionaryItem

interface ProductFilterRepository {
    suspend fun getFilterOptions(category: DictionaryItem.Category): List<DictionaryItem.DictionaryTerm>
    suspend fun getFilterKeys(category: DictionaryItem.Category): Set<String>
}
