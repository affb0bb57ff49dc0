package com.valrivel.bridge.guideview

import app.selredex.entity.SelreDexEntity
import app.selredex.entity.SelreDexWithRelations
import com.valrivel.data.repository.guide.draft.SelreDexRepositoryImpl

/** The drafts stored on this device, as the React guides screen lists them. */
class GuideDrafts(private val repository: SelreDexRepositoryImpl) {
    val all: List<SelreDexWithRelations> get() = repository.getGuides()
}

val SelreDexRepositoryImpl.drafts get() = GuideDrafts(this)

/** A draft's guide row. */
val SelreDexWithRelations.guide get() = selreDex

/** A draft's id: its row in the drafts table (column "id"). */
val SelreDexEntity.id get() = rowId
