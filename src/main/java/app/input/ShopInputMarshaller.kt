/*
 * Writes a ProductIncludeInShopInput's id as the ID custom scalar and its includeInShop flag, both
 * on every call with no absence check.
 */
package app.input

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

class ShopInputMarshaller(
    val input: ProductIncludeInShopInput
) : InputFieldMarshaller {
  override fun marshal(writer: InputFieldWriter) {
    writer.writeCustom("id", CustomType.ID, input.id)
    writer.writeBoolean("includeInShop", input.includeInShop)
  }
}
