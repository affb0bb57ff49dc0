package app.input

import app.core.context.k
import app.core.context.l

/**
 * source defaults to k(null, false), so the marshaller omits it.
 */
data class UpdateLikeInput(
    val liked: Boolean,
    val guideId: String,
    val source: k<ContentPlatform?> = k(null, false),
):
    l
