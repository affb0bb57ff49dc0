package com.valrivel.data.db.entity.published

/** A published guide as the React exports screen is opened for it (GuideExportsActivity.launchForPublishedGuide). */
class PublishedGuideWithRelations(val publishedGuide: PublishedGuideEntity)

/** The stored row of a published guide: its id and the short code its link carries. */
class PublishedGuideEntity(val id: String, val shortCode: String)
