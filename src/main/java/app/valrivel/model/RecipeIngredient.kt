package app.valrivel.model

/**
 * An ingredient name with an optional quantity and unit, both defaulting to null.
 */
data class RecipeIngredient(val ingredient: String, val quantity: String? = null, val unit: String? = null)
