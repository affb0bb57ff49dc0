package app.input

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * source defaults to Input.absent(), so the marshaller omits it.
 */
data class UpdateLikeInput(
    val liked: Boolean,
    val guideId: String,
    val source: Input<ContentPlatform?> = Input.absent(),
) : InputType {
    override fun marshaller(): InputFieldMarshaller = UpdateLikeInputMarshaller(this)
}
