/*
 * Koin definition that assembles ImportedGuideRepositoryImpl from nine scope dependencies. They
 * cover GraphQL access, guide storage, files, downloads, video metadata and thumbnails, media
 * processing and products. Each is resolved in turn, in the order the constructor expects, and the
 * definition parameters are never read.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import app.files.FileManager
import app.guide.importing.ImportedGuideRepositoryImpl
import app.guide.repository.GuideRepository
import app.media.processing.MediaProcessor
import app.network.graphql.FileDownloader
import app.network.graphql.GraphQlExecutor
import app.product.repository.ProductDataStore
import app.product.repository.ProductRepository
import app.video.ffmpeg.VideoMetadataReader
import app.video.ffmpeg.VideoThumbnailExtractor
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

object ImportedGuideRepositoryFactory : Lambda<Any>(2), Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        val graphQlExecutor = scope.get<GraphQlExecutor>()
        val guideRepository = scope.get<GuideRepository>()
        val fileManager = scope.get<FileManager>()
        val fileDownloader = scope.get<FileDownloader>()
        val metadataReader = scope.get<VideoMetadataReader>()
        val thumbnailExtractor = scope.get<VideoThumbnailExtractor>()
        val mediaProcessor = scope.get<MediaProcessor>()
        val productRepository = scope.get<ProductRepository>()
        val productDataStore = scope.get<ProductDataStore>()
        // Arguments are positional, so any change to the constructor's order must be mirrored
        // here; ProductRepository and ProductDataStore are passed as separate arguments.
        return ImportedGuideRepositoryImpl(
            graphQlExecutor,
            guideRepository,
            fileManager,
            fileDownloader,
            metadataReader,
            thumbnailExtractor,
            mediaProcessor,
            productRepository,
            productDataStore
        )
    }
}
