package app.input

import b.e.a.i.w.f
import b.e.a.i.w.g

class ShopInputMarshaller(
    val input: ProductIncludeInShopInput
) : f {
  override fun a(writer: g) {
    // Both fields are written unconditionally; id goes through d as CustomType.ID.
    writer.d("id", CustomType.ID, input.id)
    writer.h("includeInShop", input.includeInShop)
  }
}
