package com.valrivel.data.repository.guide.draft

/** The React bridge's names for the local drafts' repository (GuideViewModule). */
typealias SelreDexRepository = app.guide.repository.GuideRepository
typealias SelreDexRepositoryImpl = app.guide.repository.GuideRepositoryImpl
