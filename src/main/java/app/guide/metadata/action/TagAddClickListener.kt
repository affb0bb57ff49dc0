/*
 * Opens tag editing for this draft only when the empty tag is clicked, and TagsTrimPreDraw puts
 * that tag last on the first line. Clicks on any other tag do nothing.
 */
package app.guide.metadata.action

import app.selredex.entity.TagEntity
import com.valrivel.feature.guide.tags.GuideMetadataActivity
import com.valrivel.widget.TagsView

class TagAddClickListener(
  private val binder: GuideMetadataBinder
) : TagsView.TagListener {

  override fun onTagClick(tagEntity: TagEntity, position: Int) {
    if (tagEntity == TagEntity.EMPTY) {
      val fragment = binder.fragment
      GuideMetadataActivity.launch(fragment, fragment.draftId, GuideMetadataActivity.EditMode.TagsOnly)
    }
  }
}
