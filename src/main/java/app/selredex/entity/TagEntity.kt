package app.selredex.entity

/**
 * Every field has a default, so TagEntity() equals EMPTY by value.
 */
data class TagEntity (
    val name: String = "",
    val tagValue: String = "",
    val color: String? = null,
    val imageUrl: String? = null,
    val subtags: List<TagEntity>? = null
) {
    companion object {
        // Shared instance built from the default values
        @JvmField
        val EMPTY = TagEntity()
    }
}
