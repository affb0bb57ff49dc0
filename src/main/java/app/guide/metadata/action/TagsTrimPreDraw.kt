package app.guide.metadata.action

import android.view.View
import app.selredex.entity.TagEntity

class TagsTrimPreDraw(
  private val view: View,
  private val binder: GuideMetadataBinder
) : Runnable {

  // Keeps only the tags of the first flex line and replaces the last of them with the empty tag.
  override fun run() {
    val tagsView = binder.fragment.binding.tagsLayout.tagsView
    val totalLines = tagsView.getFlexLines().size
    // Counts the items on the first flex line only. For example, lines of 4 and 3 items give 4.
    val firstLineCount = tagsView.getFlexLines().filterIndexed { index, flexLine -> index < 1 }.sumOf { flexLine -> flexLine.itemCount }
    if (firstLineCount <= 0) return

    // A single line means every tag fits, so nothing is trimmed.
    if (totalLines > 1) {
      val tags = tagsView.tags.subList(0, firstLineCount)
      val newList = tags.map { tagEntity -> tagEntity.copy() }.toMutableList()
      // Replaces the last visible tag with the EMPTY placeholder. With 4 tags on the first line, 3
      // tags plus EMPTY remain.
      newList.removeLast()
      newList.add(TagEntity.EMPTY)
      tagsView.setTags(newList)
    }
  }
}
