package app.input

import app.core.context.k
import app.core.context.l

/**
 * The k fields have no defaults, so callers must pass each one.
 */
data class LocalProductInstanceInput(
    val productId: String,
    val description: String,
    val quantity: k<String?>,
    val unit: k<String?>,
    val textStart: k<Int?>,
    val textLength: k<Int?>,
):
    l
