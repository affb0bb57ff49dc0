package com.valrivel.domain.guide.content.preview

/** One page of the older viewer: a published guide, as the viewer's guide pager holds them. */
typealias PreviewItem = app.guide.dto.PublishedGuide
