/*
 * Represents two kinds of product image request: editing an existing image from a MediaSource, or
 * getting a new one, optionally guided by a search term. Each subclass writes value equality on
 * its single field, so requests with the same source or term compare equal.
 */
package app.valrivel.model

import app.guide.editmedia.MediaSource

sealed class ProductImageRequest {
    class EditImage(val imageUri: MediaSource): ProductImageRequest() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is EditImage) return false
            return imageUri == other.imageUri
        }

        override fun hashCode(): Int {
            return imageUri.hashCode()
        }

        override fun toString(): String {
            return "EditImage(imageUri=$imageUri)"
        }
    }

    class NewImage(val searchTerm: String? = null): ProductImageRequest() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NewImage) return false
            return searchTerm == other.searchTerm
        }

        override fun hashCode(): Int {
            // A null searchTerm hashes to 0, matching equality where two null terms are equal.
            return searchTerm?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "NewImage(searchTerm=$searchTerm)"
        }
    }
}
