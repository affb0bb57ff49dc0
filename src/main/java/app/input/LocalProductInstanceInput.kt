/*
 * Carries a product instance as a GraphQL input; writing it out is delegated to
 * LocalProductInstanceInputMarshaller.
 */
package app.input

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class LocalProductInstanceInput(
    val productId: String,
    val description: String,
    val quantity: Input<String?>,
    val unit: Input<String?>,
    val textStart: Input<Int?>,
    val textLength: Input<Int?>,
) : InputType {
    /**
     * Each call wraps this instance in a new marshaller.
     */
    override fun marshaller(): InputFieldMarshaller = LocalProductInstanceInputMarshaller(this)
}
