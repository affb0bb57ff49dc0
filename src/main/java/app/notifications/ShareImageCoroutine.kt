package app.notifications

import app.feature.guide.export.featured.FeaturedGuideExporter

/**
 * Suspends, so it must be called from a coroutine. It passes the arguments unchanged to the view
 * model's exporter.
 */
internal suspend fun NotificationsViewModel.buildShareImage(guideId: String, shareMode: FeaturedGuideExporter.ShareMode) =
    featuredGuideExporter.generateImageToShare(guideId, shareMode)
