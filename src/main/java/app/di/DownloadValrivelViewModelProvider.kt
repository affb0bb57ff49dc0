/*
 * Koin view-model definition that builds DownloadValrivelViewModel purely from scope lookups and
 * never reads its DefinitionParameters. Each get resolves by exact type, so argument order has no
 * effect. All eleven types must have a definition reachable from this scope, or Koin throws when
 * the view model is requested.
 */
package app.di

import app.pelsarex.repository.PelsaRexRepository
import app.files.FileManager
import app.guide.download.DownloadValrivelViewModel
import app.guide.products.migration.ProductsMigrationAgent
import app.guide.repository.GuideRepository
import app.media.player.CleanupScheduler
import app.media.processing.MediaProcessor
import app.network.graphql.FileDownloader
import app.product.repository.ProductDataStore
import app.video.ffmpeg.VideoMetadataReader
import app.video.ffmpeg.VideoThumbnailExtractor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds DownloadValrivelViewModel from eleven scope lookups. userProfileRepository needs the
 * fully qualified app.guide.profile.api.GuideRepository because the simple name GuideRepository
 * refers to the imported app.guide.repository type, which is passed as guideRepository.
 * ProductDataStore fills productRepository.
 */
internal object DownloadValrivelViewModelProvider : Function2<Scope, DefinitionParameters, DownloadValrivelViewModel> {
    /**
     * Lookups follow each type's own registration, so a single hands back the shared instance and
     * a factory builds a fresh one for this view model alone.
     */
    override fun invoke(
        `$this$viewModel`: Scope,
        params: DefinitionParameters,
    ): DownloadValrivelViewModel =
        DownloadValrivelViewModel(
            userProfileRepository = `$this$viewModel`.get<app.guide.profile.api.GuideRepository>(),
            guideRepository = `$this$viewModel`.get<GuideRepository>(),
            pelsaRexRepository = `$this$viewModel`.get<PelsaRexRepository>(),
            productRepository = `$this$viewModel`.get<ProductDataStore>(),
            fileDownloader = `$this$viewModel`.get<FileDownloader>(),
            cleanupScheduler = `$this$viewModel`.get<CleanupScheduler>(),
            thumbnailExtractor = `$this$viewModel`.get<VideoThumbnailExtractor>(),
            videoMetadataReader = `$this$viewModel`.get<VideoMetadataReader>(),
            productsMigrationAgent = `$this$viewModel`.get<ProductsMigrationAgent>(),
            fileManager = `$this$viewModel`.get<FileManager>(),
            mediaProcessor = `$this$viewModel`.get<MediaProcessor>(),
        )
}
