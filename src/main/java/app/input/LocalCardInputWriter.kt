package app.input

import b.e.a.i.w.f
import b.e.a.i.w.g

// Writes the required fields, and each optional field only when it is defined
class LocalCardInputWriter(@JvmField val input: LocalCardInput) : f {
  /**
   * Fields are written in declaration order. type and orderno are always written. A defined field
   * whose value is null is still written, passing null.
   */
  override fun a(writer: g) {
    if (input.id.b) {
      writer.d("id", CustomType.ID, input.id.a)
    }
    writer.a("type", input.type)
    writer.b("orderno", input.orderno)
    if (input.title.b) {
      writer.a("title", input.title.a)
    }
    if (input.markup.b) {
      writer.a("markup", input.markup.a)
    }
    if (input.media.b) {
      writer.e("media", input.media.a?.toMarshaller())
    }
    if (input.linkedGuideId.b) {
      writer.b("linkedGuideId", input.linkedGuideId.a)
    }
    if (input.products.b) {
      writer.f("products", input.products.a?.let { ProductListWriter(it) })
    }
    if (input.productInstances.b) {
      writer.f("productInstances", input.productInstances.a?.let { ProductInstanceListWriter(it) })
    }
    if (input.audioDisabled.b) {
      writer.h("audioDisabled", input.audioDisabled.a)
    }
    if (input.place.b) {
      writer.e("place", input.place.a?.let { PlaceInputMarshaller(it) })
    }
  }

  /**
   * Writes each product in list order. A null entry is passed on as a null item, not dropped.
   */
  class ProductListWriter(@JvmField val products: List<LocalResourceInput?>) : g.b_2 {
    override fun a(listItemWriter: g.a) {
      for (item in products) {
        listItemWriter.b(item?.toMarshaller())
      }
    }
  }

  class ProductInstanceListWriter(@JvmField val productInstances: List<LocalProductInstanceInput?>) :
      g.b_2 {
    override fun a(listItemWriter: g.a) {
      for (item in productInstances) {
        listItemWriter.b(item?.let { LocalProductInstanceInputMarshaller(it) })
      }
    }
  }
}
