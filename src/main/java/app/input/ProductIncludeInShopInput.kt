/*
 * Carries a product id and an includeInShop flag; its inline marshaller always writes both fields,
 * with the id sent as the ID scalar.
 */
package app.input

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class ProductIncludeInShopInput(
    val id: String,
    val includeInShop: Boolean
) : InputType {
    override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
        override fun marshal(writer: InputFieldWriter) {
            writer.writeCustom("id", CustomType.ID, id)
            writer.writeBoolean("includeInShop", includeInShop)
        }
    }
}
