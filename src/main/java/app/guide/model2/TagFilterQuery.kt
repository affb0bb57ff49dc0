/*
 * A serializable paging query whose equality, hash and key come only from type and value, so
 * offset, limit and other fields never affect them.
 */
package app.guide.model2

import java.io.Serializable

data class TagFilterQuery(
    val type: String,
    val value: String?,
    val offset: Int,
    val limit: Int,
    val eventTypeDescriptor: String?,
    val maintainScrollPosition: Boolean = false
) : Serializable {
    /**
     * E.g. type for-you with a null value gives for-you_null; a value that is the text null yields
     * the same key.
     */
    fun buildKey() = "${type}_${value ?: "null"}"

    // Queries are identified by type and value only
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TagFilterQuery

        if (type != other.type) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }
}
