/*
 * Builds a GuideExportViewModel from fifteen dependencies resolved from the Koin scope, returned
 * typed as Any. Two different types are both called GuideRepository: the profile API one, imported
 * as ProfileGuideRepository, and the one from app.guide.repository.
 */
package app.di

import app.pelsarex.repository.PelsaRexRepository
import app.files.FileManager
import app.guide.data.GuideImageSource
import app.guide.export.GuideExportViewModel
import app.guide.preview2.RenderableMediaMapper
import app.guide.products.migration.ProductsMigrationAgent
import app.guide.profile.api.GuideRepository as ProfileGuideRepository
import app.guide.repository.GuideRepository
import app.media.audio.PreviewTranscoder
import app.media.player.CleanupScheduler
import app.media.processing.MediaProcessor
import app.network.graphql.FileDownloader
import app.product.repository.ProductDataStore
import app.remote.config.RemoteConfigSource
import app.video.ffmpeg.VideoMetadataReader
import app.video.ffmpeg.VideoThumbnailExtractor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object GuideExportViewModelFactory : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        // Arguments are positional, so their order must match the constructor: the profile
        // repository comes first and the other GuideRepository fifth. PreviewTranscoder is a
        // factory in CoreModule, so each view model gets its own, while ColeanupScheduler,
        // MediaProcessor and the other CoreModule singletons are shared.
        return GuideExportViewModel(
            scope.get(ProfileGuideRepository::class, null, null),
            scope.get(FileDownloader::class, null, null),
            scope.get(CleanupScheduler::class, null, null),
            scope.get(VideoThumbnailExtractor::class, null, null),
            scope.get(GuideRepository::class, null, null),
            scope.get(ProductDataStore::class, null, null),
            scope.get(PelsaRexRepository::class, null, null),
            scope.get(GuideImageSource::class, null, null),
            scope.get(FileManager::class, null, null),
            scope.get(RemoteConfigSource::class, null, null),
            scope.get(PreviewTranscoder::class, null, null),
            scope.get(VideoMetadataReader::class, null, null),
            scope.get(RenderableMediaMapper::class, null, null),
            scope.get(ProductsMigrationAgent::class, null, null),
            scope.get(MediaProcessor::class, null, null)
        )
    }
}
