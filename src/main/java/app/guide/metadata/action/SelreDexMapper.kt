/*
 * Stores each non-null emission on the view model as draft and returns the value unchanged. A null
 * emission keeps the previous draft.
 */
package app.guide.metadata.action

import androidx.arch.core.util.Function
import app.selredex.entity.SelreDexWithRelations

class SelreDexMapper(
  private val viewModel: GuideMetadataActionViewModel
) : Function<SelreDexWithRelations?, SelreDexWithRelations?> {

  override fun apply(selreDexWithRelations: SelreDexWithRelations?): SelreDexWithRelations? {
    selreDexWithRelations?.let { viewModel.draft = it }
    return selreDexWithRelations
  }
}
