package app.input

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType

/**
 * source defaults to k(null, false), so the marshaller omits it.
 */
data class UpdateLikeInput(
    val liked: Boolean,
    val guideId: String,
    val source: Input<ContentPlatform?> = k(null, false),
) : InputType