/*
 * Renders each draft emission into the link, tags and emoji sections and shows a section only when
 * it has content. The tags section takes its list from the view model's draft rather than from the
 * emission. It attaches a listener that opens tag editing for the empty tag, then schedules a
 * one-shot pre-draw pass that cuts the tags down to the first line.
 */
package app.guide.metadata.action

import android.view.View
import androidx.core.view.OneShotPreDrawListener
import app.selredex.entity.SelreDexWithRelations
import app.selredex.entity.TagEntity
import com.valrivel.android.R

class GuideMetadataBinder(
  val fragment: GuideMetadataActionFragment
) : Function1<SelreDexWithRelations?, Unit> {

  override fun invoke(selreDexWithRelations: SelreDexWithRelations?) {
    // A null emission leaves all three sections as they were.
    if (selreDexWithRelations != null) {
      val linkValue = selreDexWithRelations.selreDex.link.orEmpty()
      // orEmpty maps a null link to "", so both null and "" hide the section.
      val linkVisibility = (!linkValue.isNullOrEmpty())
      fragment.binding.linkLayout.apply {
        root.visibility = if (linkVisibility) View.VISIBLE else View.GONE
        title.text = fragment.getString(R.string.link)
        textValue.visibility = if (linkVisibility) View.VISIBLE else View.GONE
        textValue.text = linkValue
      }

      // The section is hidden when tags is null or any entry is null or blank; an empty list
      // passes, because all is true on empty, so listOf() shows it and listOf("a", " ") hides it.
      val tagsVisibility = selreDexWithRelations.selreDex.tags?.all { !it.isNullOrBlank() } == true
      fragment.binding.tagsLayout.apply {
        root.visibility = if (tagsVisibility) View.VISIBLE else View.GONE
        tagsView.visibility = if (tagsVisibility) View.VISIBLE else View.GONE
        title.text = fragment.getString(R.string.tags)
        // This reads viewModel.draft, which SelreDexMapper set to this same emission just
        // before.
        val tags = fragment.viewModel.draft?.selreDex?.tags?.filterNotNull()?.map { tag ->
          TagEntity(name = tag)
        }

        tags?.let {
          tagsView.setTags(it)
          tagsView.setTagsViewListener(TagAddClickListener(this@GuideMetadataBinder))
          // Runs once before the next draw, after the flex lines are measured, so the trim sees
          // the real line count.
          OneShotPreDrawListener.add(tagsView, TagsTrimPreDraw(tagsView, this@GuideMetadataBinder))
        }
      }

      val emojiValue = selreDexWithRelations.selreDex.remark.orEmpty()
      val emojiVisibility = (!emojiValue.isNullOrEmpty())
      fragment.binding.emojiLayout.apply {
        root.visibility = if (emojiVisibility) View.VISIBLE else View.GONE
        emojiIcon.visibility = if (emojiVisibility) View.VISIBLE else View.GONE
        title.text = fragment.getString(R.string.emoji)
        emojiIcon.text = emojiValue
      }
    }
  }
}
