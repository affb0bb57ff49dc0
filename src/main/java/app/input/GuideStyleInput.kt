/*
 * Holds a required color and an optional texture; GuideStyleInputMarshaller decides which of these
 * fields reach the request.
 */
package app.input

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class GuideStyleInput(
    val color: String,
    val texture: Input<GuideTexture?>
) : InputType {
    override fun marshaller(): InputFieldMarshaller = GuideStyleInputMarshaller(this)
}
