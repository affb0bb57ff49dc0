package app.input

import b.e.a.i.w.f
import b.e.a.i.w.g

// Writes the required fields, and each optional field only when it is defined
class LocalGuideInputWriter(@JvmField val input: LocalGuideInput) : f {
  /**
   * title, style and finishedProductMedia are always written. Every other field is written only
   * when its b flag is set, even if its value is null.
   */
  override fun a(writer: g) {
    if (input.id.b) {
      writer.d("id", CustomType.ID, input.id.a)
    }
    if (input.localId.b) {
      writer.a("localId", input.localId.a)
    }
    writer.a("title", input.title)
    if (input.link.b) {
      writer.a("link", input.link.a)
    }
    if (input.categoryId.b) {
      // categoryId is sent with the ID custom type, like id, not as a plain string.
      writer.d("categoryId", CustomType.ID, input.categoryId.a)
    }
    // style is required and non-null, so it is wrapped without a null check.
    writer.e("style", GuideStyleInputMarshaller(input.style))
    if (input.cards.b) {
      writer.f("cards", input.cards.a?.let { CardListWriter(it) })
    }
    if (input.steps.b) {
      writer.f("steps", input.steps.a?.let { StepListWriter(it) })
    }
    // This required list is written inline. An empty list yields an empty list, and null entries
    // stay as null items.
    writer.c("finishedProductMedia") { listItemWriter ->
      for (item in input.finishedProductMedia) {
        listItemWriter.b(item?.toMarshaller())
      }
    }
    if (input.coverVideoMedia.b) {
      writer.e("coverVideoMedia", input.coverVideoMedia.a?.toMarshaller())
    }
    if (input.resources.b) {
      writer.f("resources", input.resources.a?.let { ResourceListWriter(it) })
    }
    if (input.introMedia.b) {
      writer.e("introMedia", input.introMedia.a?.toMarshaller())
    }
    if (input.signoffMedia.b) {
      writer.e("signoffMedia", input.signoffMedia.a?.toMarshaller())
    }
    if (input.introText.b) {
      writer.a("introText", input.introText.a)
    }
    if (input.signoffText.b) {
      writer.a("signoffText", input.signoffText.a)
    }
    if (input.musicUrl.b) {
      writer.a("musicUrl", input.musicUrl.a)
    }
    if (input.appVersion.b) {
      writer.a("appVersion", input.appVersion.a)
    }
    if (input.practice.b) {
      writer.h("practice", input.practice.a)
    }
    if (input.theme.b) {
      writer.e("theme", input.theme.a?.let { ThemeInputMarshaller(it) })
    }
    if (input.deviceCanRenderExports.b) {
      writer.h("deviceCanRenderExports", input.deviceCanRenderExports.a)
    }
    if (input.communityIds.b) {
      writer.f("communityIds", input.communityIds.a?.let { CommunityIdListWriter(it) })
    }
    if (input.tags.b) {
      writer.f("tags", input.tags.a?.let { TagListWriter(it) })
    }
    if (input.emoji.b) {
      writer.a("emoji", input.emoji.a)
    }
    if (input.includeProductsInExport.b) {
      writer.h("includeProductsInExport", input.includeProductsInExport.a)
    }
  }

  /**
   * Each list writer keeps the source order. Null cards are written as null items rather than
   * skipped.
   */
  class CardListWriter(@JvmField val cards: List<LocalCardInput?>) : g.b_2 {
    override fun a(listItemWriter: g.a) {
      for (item in cards) {
        listItemWriter.b(item?.let { LocalCardInputWriter(it) })
      }
    }
  }

  class StepListWriter(@JvmField val steps: List<LocalStepInput?>) : g.b_2 {
    override fun a(listItemWriter: g.a) {
      for (item in steps) {
        listItemWriter.b(item?.let { LocalStepInputMarshaller(it) })
      }
    }
  }

  class ResourceListWriter(@JvmField val resources: List<LocalResourceInput?>) : g.b_2 {
    override fun a(listItemWriter: g.a) {
      for (item in resources) {
        listItemWriter.b(item?.toMarshaller())
      }
    }
  }

  /**
   * Entries are non-null strings, each tagged as an ID, whereas tags are written as plain strings.
   */
  class CommunityIdListWriter(@JvmField val communityIds: List<String>) : g.b_2 {
    override fun a(listItemWriter: g.a) {
      for (item in communityIds) {
        listItemWriter.c(CustomType.ID, item)
      }
    }
  }

  class TagListWriter(@JvmField val tags: List<String>) : g.b_2 {
    override fun a(listItemWriter: g.a) {
      for (item in tags) {
        listItemWriter.d(item)
      }
    }
  }
}
