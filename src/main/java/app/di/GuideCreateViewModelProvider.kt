package app.di

import app.analytics.guidecreate.GuideCreateSender
import app.analytics3.AnalyticsTracker
import app.pelsarex.repository.PelsaRexRepository
import app.files.FileManager
import app.guide.create2.GuideCreateViewModel
import app.guide.importing.ImportGuideService
import app.guide.products.migration.ProductsMigrationAgent
import app.guide.repository.GuideRepository
import app.guide.verify.VerificationChecker
import app.media.player.CleanupScheduler
import app.media.player.MediaDurationCalculator
import app.media.processing.MediaProcessor
import app.network.graphql.FileDownloader
import app.network.graphql.MediaUploadManager
import app.prefs.AppPrefs
import app.product.repository.ProductDataStore
import app.product.repository.ProductRepository
import app.repository.theme.ThemePresetRepository
import app.video.ffmpeg.VideoMetadataReader
import app.video.ffmpeg.VideoThumbnailExtractor
import com.google.gson.Gson
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds GuideCreateViewModel from twenty-one scope lookups. Two different GuideRepository types
 * are involved. The imported app.guide.repository type is passed as repository. The fully
 * qualified app.guide.profile.api type is passed as userProfileRepository, and it needs the full
 * name because the simple name already refers to the import. ProductDataStore fills
 * productDataStore. Any dependency that is not registered only shows up as a resolution error
 * when this view model is requested.
 */
internal object GuideCreateViewModelProvider : Function2<Scope, DefinitionParameters, GuideCreateViewModel> {
    override fun invoke(
        `$this$viewModel`: Scope,
        params: DefinitionParameters,
    ): GuideCreateViewModel =
        GuideCreateViewModel(
            repository = `$this$viewModel`.get<GuideRepository>(),
            pelsaRexRepository = `$this$viewModel`.get<PelsaRexRepository>(),
            userProfileRepository = `$this$viewModel`.get<app.guide.profile.api.GuideRepository>(),
            themePresetRepository = `$this$viewModel`.get<ThemePresetRepository>(),
            durationCalculator = `$this$viewModel`.get<MediaDurationCalculator>(),
            appPrefs = `$this$viewModel`.get<AppPrefs>(),
            fileManager = `$this$viewModel`.get<FileManager>(),
            mediaProcessor = `$this$viewModel`.get<MediaProcessor>(),
            cleanupScheduler = `$this$viewModel`.get<CleanupScheduler>(),
            verificationChecker = `$this$viewModel`.get<VerificationChecker>(),
            videoMetadataReader = `$this$viewModel`.get<VideoMetadataReader>(),
            thumbnailExtractor = `$this$viewModel`.get<VideoThumbnailExtractor>(),
            fileDownloader = `$this$viewModel`.get<FileDownloader>(),
            analyticsTracker = `$this$viewModel`.get<AnalyticsTracker>(),
            gson = `$this$viewModel`.get<Gson>(),
            analyticsSender = `$this$viewModel`.get<GuideCreateSender>(),
            productDataStore = `$this$viewModel`.get<ProductDataStore>(),
            productsMigrationAgent = `$this$viewModel`.get<ProductsMigrationAgent>(),
            productRepository = `$this$viewModel`.get<ProductRepository>(),
            importService = `$this$viewModel`.get<ImportGuideService>(),
            mediaUploadManager = `$this$viewModel`.get<MediaUploadManager>(),
        )
}
