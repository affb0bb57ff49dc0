/*
 * Serializes a LocalGuideInput into an InputFieldWriter in a fixed field order. Required fields
 * are written directly. Optional fields are written only when their Input is defined, and a
 * defined null is sent as an explicit null. Nested objects go through their own marshallers: cards
 * through LocalCardInputWriter, steps, style and theme through their marshaller classes. Lists go
 * through the nested ListWriter classes, except finishedProductMedia, which uses an inline lambda.
 */
package app.input

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

// Writes the required fields, and each optional field only when it is defined
class LocalGuideInputWriter(@JvmField val input: LocalGuideInput) : InputFieldMarshaller {
  /**
   * Suppose tags holds ["a","b"] and emoji is absent. Then tags is written as a two-entry list of
   * strings, and emoji is left out entirely.
   */
  override fun marshal(writer: InputFieldWriter) {
    if (input.id.defined) {
      writer.writeCustom("id", CustomType.ID, input.id.value)
    }
    if (input.localId.defined) {
      writer.writeString("localId", input.localId.value)
    }
    writer.writeString("title", input.title)
    if (input.link.defined) {
      writer.writeString("link", input.link.value)
    }
    if (input.categoryId.defined) {
      // categoryId is sent as the custom ID scalar, like id, not as a string.
      writer.writeCustom("categoryId", CustomType.ID, input.categoryId.value)
    }
    // style is never null, so a style object is always written.
    writer.writeObject("style", GuideStyleInputMarshaller(input.style))
    if (input.cards.defined) {
      // Each card is serialized by LocalCardInputWriter, so a card's own absent fields are also
      // omitted inside this list.
      writer.writeList("cards", input.cards.value?.let { CardListWriter(it) })
    }
    if (input.steps.defined) {
      writer.writeList("steps", input.steps.value?.let { StepListWriter(it) })
    }
    // This list is always written, even when it is empty. Null elements become null objects in
    // place.
    writer.writeList("finishedProductMedia") { listItemWriter ->
      for (item in input.finishedProductMedia) {
        listItemWriter.writeObject(item?.toMarshaller())
      }
    }
    if (input.coverVideoMedia.defined) {
      writer.writeObject("coverVideoMedia", input.coverVideoMedia.value?.toMarshaller())
    }
    if (input.resources.defined) {
      writer.writeList("resources", input.resources.value?.let { ResourceListWriter(it) })
    }
    if (input.introMedia.defined) {
      writer.writeObject("introMedia", input.introMedia.value?.toMarshaller())
    }
    if (input.signoffMedia.defined) {
      writer.writeObject("signoffMedia", input.signoffMedia.value?.toMarshaller())
    }
    if (input.introText.defined) {
      writer.writeString("introText", input.introText.value)
    }
    if (input.signoffText.defined) {
      writer.writeString("signoffText", input.signoffText.value)
    }
    if (input.musicUrl.defined) {
      writer.writeString("musicUrl", input.musicUrl.value)
    }
    if (input.appVersion.defined) {
      writer.writeString("appVersion", input.appVersion.value)
    }
    if (input.practice.defined) {
      writer.writeBoolean("practice", input.practice.value)
    }
    if (input.theme.defined) {
      writer.writeObject("theme", input.theme.value?.let { ThemeInputMarshaller(it) })
    }
    if (input.deviceCanRenderExports.defined) {
      writer.writeBoolean("deviceCanRenderExports", input.deviceCanRenderExports.value)
    }
    if (input.communityIds.defined) {
      // The list writer is built only for a non-null list. The element type is non-null, so each
      // entry is a real ID.
      writer.writeList("communityIds", input.communityIds.value?.let { CommunityIdListWriter(it) })
    }
    if (input.tags.defined) {
      writer.writeList("tags", input.tags.value?.let { TagListWriter(it) })
    }
    if (input.emoji.defined) {
      writer.writeString("emoji", input.emoji.value)
    }
    if (input.includeProductsInExport.defined) {
      writer.writeBoolean("includeProductsInExport", input.includeProductsInExport.value)
    }
  }

  /**
   * Writes one object entry per card in list order. A null card gives a null entry, not a skipped
   * one.
   */
  class CardListWriter(@JvmField val cards: List<LocalCardInput?>) : InputFieldWriter.ListWriter {
    override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
      for (item in cards) {
        listItemWriter.writeObject(item?.let { LocalCardInputWriter(it) })
      }
    }
  }

  /**
   * Steps use LocalStepInputMarshaller. Null elements are kept as null entries.
   */
  class StepListWriter(@JvmField val steps: List<LocalStepInput?>) : InputFieldWriter.ListWriter {
    override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
      for (item in steps) {
        listItemWriter.writeObject(item?.let { LocalStepInputMarshaller(it) })
      }
    }
  }

  /**
   * Writes the guide's resources as object entries, in list order.
   */
  class ResourceListWriter(@JvmField val resources: List<LocalResourceInput?>) : InputFieldWriter.ListWriter {
    override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
      for (item in resources) {
        listItemWriter.writeObject(item?.toMarshaller())
      }
    }
  }

  /**
   * Each community id is written as the custom ID scalar, whereas tags are written as plain
   * strings.
   */
  class CommunityIdListWriter(@JvmField val communityIds: List<String>) : InputFieldWriter.ListWriter {
    override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
      for (item in communityIds) {
        listItemWriter.writeCustom(CustomType.ID, item)
      }
    }
  }

  /**
   * Writes one string entry per tag. An empty list writes an empty list.
   */
  class TagListWriter(@JvmField val tags: List<String>) : InputFieldWriter.ListWriter {
    override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
      for (item in tags) {
        listItemWriter.writeString(item)
      }
    }
  }
}
