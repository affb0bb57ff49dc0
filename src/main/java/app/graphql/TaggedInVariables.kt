/*
 * Supplies ProductQuery's variables: id is always sent as an ID custom scalar, while taggedInLimit
 * and taggedInOffset are included only when defined. Example: with a defined limit of 10 and an
 * undefined offset, only id and taggedInLimit=10 are sent.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import app.input.CustomType
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.internal.InputFieldMarshaller

class TaggedInVariables(private val variables: ProductQuery) : Operation.Variables() {
    @Suppress("NAME_SHADOWING")
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        writer.writeCustom("id", CustomType.ID, variables.id)
        // An undefined value is left out entirely rather than written as null.
        if (variables.taggedInLimit.defined) {
            writer.writeInt("taggedInLimit", variables.taggedInLimit.value)
        }
        if (variables.taggedInOffset.defined) {
            writer.writeInt("taggedInOffset", variables.taggedInOffset.value)
        }
    }

    /**
     * Applies the same defined checks as marshaller, so both give the same set of keys.
     */
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
        put("id", variables.id)
        if (variables.taggedInLimit.defined) {
            put("taggedInLimit", variables.taggedInLimit.value)
        }
        if (variables.taggedInOffset.defined) {
            put("taggedInOffset", variables.taggedInOffset.value)
        }
    }
}
