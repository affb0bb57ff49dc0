/*
 * Serializes a LocalCardInput into an InputFieldWriter, field by field, in declaration order. The
 * nested writers turn the products and productInstances lists into list entries. An Input made
 * with absent() is left out of the output. An Input that is defined but holds null is written as
 * an explicit null.
 */
package app.input

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

// Writes the required fields, and each optional field only when it is defined
class LocalCardInputWriter(@JvmField val input: LocalCardInput) : InputFieldMarshaller {
  /**
   * Suppose orderno is 3, title is absent and markup holds null. Then orderno is written as 3,
   * title is omitted, and markup is sent as null.
   */
  override fun marshal(writer: InputFieldWriter) {
    if (input.id.defined) {
      // The id is sent through the custom ID scalar, not as a plain string, even though it is held
      // as a String.
      writer.writeCustom("id", CustomType.ID, input.id.value)
    }
    writer.writeString("type", input.type)
    writer.writeInt("orderno", input.orderno)
    if (input.title.defined) {
      writer.writeString("title", input.title.value)
    }
    if (input.markup.defined) {
      writer.writeString("markup", input.markup.value)
    }
    if (input.media.defined) {
      // When media is defined but null, a null marshaller is passed, so the field is written as
      // null.
      writer.writeObject("media", input.media.value?.toMarshaller())
    }
    if (input.linkedGuideId.defined) {
      writer.writeInt("linkedGuideId", input.linkedGuideId.value)
    }
    if (input.products.defined) {
      // The list writer is created only when the list is non-null. A defined null list is passed
      // to writeList as null.
      writer.writeList("products", input.products.value?.let { ProductListWriter(it) })
    }
    if (input.productInstances.defined) {
      writer.writeList("productInstances", input.productInstances.value?.let { ProductInstanceListWriter(it) })
    }
    if (input.audioDisabled.defined) {
      writer.writeBoolean("audioDisabled", input.audioDisabled.value)
    }
    if (input.place.defined) {
      writer.writeObject("place", input.place.value?.let { PlaceInputMarshaller(it) })
    }
  }

  /**
   * Writes each product in list order. A null element is passed as a null object, so the list
   * keeps its length.
   */
  class ProductListWriter(@JvmField val products: List<LocalResourceInput?>) : InputFieldWriter.ListWriter {
    override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
      for (item in products) {
        listItemWriter.writeObject(item?.toMarshaller())
      }
    }
  }

  /**
   * Each instance gets its own LocalProductInstanceInputMarshaller. Null elements stay null
   * entries.
   */
  class ProductInstanceListWriter(@JvmField val productInstances: List<LocalProductInstanceInput?>) :
      InputFieldWriter.ListWriter {
    override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
      for (item in productInstances) {
        listItemWriter.writeObject(item?.let { LocalProductInstanceInputMarshaller(it) })
      }
    }
  }
}
