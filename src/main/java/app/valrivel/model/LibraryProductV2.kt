/*
 * Immutable library product record; as a data class it compares, hashes and copies by all eight
 * fields.
 */
package app.valrivel.model

import app.guide.dto.MediaEntity

data class LibraryProductV2(
        val id: String,
        val name: String,
        val url: String?,
        val linkText: String?,
        val media: MediaEntity?,
        val includeInShop: Boolean,
        val isForeignProduct: Boolean,
        val archived: Boolean
)
