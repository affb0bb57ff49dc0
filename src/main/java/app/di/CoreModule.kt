/*
 * Registers the app's core bindings into a Koin Module: remote-config holders, preferences, the
 * event bus, image and video processing, file transfer, media playback, repositories and the
 * Places client. Many bindings delegate to the Function2 objects in this package, which pull their
 * own dependencies from the scope. Others are inline lambdas that resolve constructor arguments
 * with get(). A few bindings expose an existing singleton under a second type. The two video
 * processors are told apart only by qualifier.
 */
package app.di

import app.media.audio.PreviewTranscoder
import app.media.player.MediaDurationCalculator
import app.guide.preview2.FrameRenderer
import app.guide.preview2.ExportPlayer
import app.guide.products.migration.ProductsMigrationAgent
import app.guide.preview2.RenderableMediaMapper
import app.media.player.CleanupScheduler
import app.media.processing.MediaProcessor
import app.video.ffmpeg.VideoThumbnailExtractor
import app.video.ffmpeg.RoutingVideoProcessor
import app.video.ffmpeg.FFMpegVideoProcessor
import app.video.ffmpeg.VideoProcessor
import org.koin.core.qualifier.named
import app.config.remote.AnalyticsDefaults
import app.config.remote.EmojiSuggestionDefaults
import app.config.remote.GradientConfig
import app.config.remote.GsonRemoteDefaults
import app.config.remote.GuideRemoteConfig
import app.config.remote.HlsPreloadDefaults
import app.config.remote.RemoteConfigManager
import app.config.remote.ThemeColorsDefaults
import app.glide.ImageLoader
import app.prefs.AppPrefs
import app.progress.IntercomUserHelper
import app.prefs.EventBus
import app.network.NetworkChecker
import app.rate.prompt.RatePromptPolicy
import app.impression.model.ImpressedGuidesBuffer
import org.koin.core.module.Module
import org.koin.android.ext.koin.androidContext
import app.files.FileManager
import app.glide.ImageProcessor
import app.media.player.MediaPlayer
import app.media.player.MediaPreloader
import app.network.graphql.FileDownloader
import app.network.graphql.FileUploader
import app.network.graphql.MediaUploadManager
import app.video.ffmpeg.VideoMetadataReader
import com.google.android.exoplayer2.upstream.cache.Cache

/**
 * Implementing Function1<Module, Unit> lets this object be passed wherever a module-building
 * lambda is expected. Calling it adds every binding below to the given Module.
 */
object CoreModule : Function1<Module, Unit> {
    // Each definition is registered under its primary type: single shares one instance, factory
    // builds a new one per lookup. Declaration order carries no meaning: dependencies are looked
    // up only when an instance is built, so an unbound dependency fails at that first lookup, not
    // here. No definition is created at start, and none may override another, so a second binding
    // of a type in any loaded module makes startup throw instead of silently replacing this one.
    override fun invoke(module: Module) {
        // Single, so EmojiSuggestionDefaults, ProductSuggestionRepository and WelcomeMessageConfig
        // all receive this same manager through their factories.
        module.single<RemoteConfigManager>(definition = RemoteConfigManagerFactory)
        module.single<GradientConfig>(definition = GradientConfigDefinition)
        module.single<GuideRemoteConfig>(definition = GuideRemoteConfigDefinition)
        module.single<HlsPreloadDefaults>(definition = HlsPreloadDefaultsDefinition)
        module.single<ThemeColorsDefaults>(definition = ThemeColorsDefaultsDefinition)
        module.single<EmojiSuggestionDefaults>(definition = EmojiSuggestionDefaultsFactory)
        // Factory means each lookup builds a new GsonRemoteDefaults. VideoOverlayEffectViewModelFactory's view model
        // therefore gets its own instance, not a shared one.
        module.factory<GsonRemoteDefaults>(definition = GsonRemoteDefaultsFactory)
        module.single<EventBus>(definition = EventBusProvider)
        module.single<ImpressedGuidesBuffer>(definition = ImpressedGuidesBufferProvider)
        module.single<AnalyticsDefaults>(definition = AnalyticsDefaultsDefinition)
        module.single<NetworkChecker>(definition = ConnectivityNetworkCheckerDefinition)
        // Single, so the AppPrefs that SignInViewModel writes through is the same one
        // AppDatabaseProvider reads USER_HASH from.
        module.single<AppPrefs>(definition = AppPrefsFactory)
        module.single<IntercomUserHelper> { IntercomUserHelper() }
        module.single<ImageLoader>(definition = GlideImageLoaderFactory)
        module.single<RatePromptPolicy>(definition = RatePromptManagerFactory)
        // androidContext() returns the Context that Koin was started with. These definitions need
        // the container to have been started with one.
        module.single<VideoMetadataReader> { VideoMetadataReader(androidContext()) }
        module.single<ImageProcessor> { ImageProcessor(androidContext()) }
        module.single<app.glide.BitmapFilter> { app.glide.LutFilterProcessor(androidContext()) }
        module.single<app.glide.WatermarkPaint>(definition = WatermarkPaintDefinition)
        module.single<FileManager>(definition = FileManagerFactory)
        module.single<Cache>(definition = DiskCacheDefinition)
        // Factory, so every lookup gets its own player, and callers never share playback state.
        module.factory<MediaPlayer> { MediaPlayer(androidContext()) }
        // get() infers the type it resolves from MediaPreloader's constructor parameter.
        module.single<MediaPreloader> { MediaPreloader(get()) }
        // FileDownloaderFactory is declared to return Any, so the result is cast back. The lambda
        // passes its scope (this) and parameters (it) straight through.
        module.single<FileDownloader> { FileDownloaderFactory(this, it) as FileDownloader }
        module.single<FileUploader>(definition = FileUploaderDefinition)
        module.single<MediaUploadManager>(definition = MediaUploadManagerDefinition)
        // This binding and the next are both VideoProcessor, kept apart by the names ffmpeg and
        // native. A lookup must give the qualifier to reach either one.
        module.single<VideoProcessor>(named("ffmpeg")) { FFMpegVideoProcessor(get(), get(), get(), get()) }
        // RoutingVideoProcessor takes the ffmpeg processor as its second argument, so that binding
        // must stay registered.
        module.single<VideoProcessor>(named("native")) { RoutingVideoProcessor(get(), get(named("ffmpeg")), get(), get()) }
        // The thumbnail extractor always uses the ffmpeg processor, never the native one.
        module.single { VideoThumbnailExtractor(androidContext(), get(), get(named("ffmpeg"))) }
        // Without a type argument, the binding is registered under the inferred class
        // MediaProcessor, and its seven arguments are resolved by parameter type.
        module.single { MediaProcessor(get(), get(), get(), get(), get(), get(), get()) }
        module.single { CleanupScheduler(androidContext()) }
        module.single { RenderableMediaMapper(androidContext(), get(), get(), get(), get()) }
        module.single { ProductsMigrationAgent(get(), get(), get(), get()) }
        // Factory, so each consumer gets a fresh ExportPlayer.
        module.factory { ExportPlayer() }
        module.factory<FrameRenderer>(definition = FrameRendererDefinition)
        module.single<MediaDurationCalculator>(definition = MediaDurationCalculatorDefinition)
        module.factory<PreviewTranscoder>(definition = PreviewTranscoderDefinition)
        module.single { app.progress.Placeholder() }
        module.single<app.media.MediaStoreFolderLoader>(definition = MediaStoreFolderLoaderProvider)
        module.single<app.config.remote.WelcomeMessageConfig> { WelcomeMessageConfigFactory(this, it) as app.config.remote.WelcomeMessageConfig }
        module.single<app.remote.config.RemoteConfigSource>(definition = RemoteConfigSourceDefinition)
        // The FolderLoader binding returns the MediaStoreFolderLoader singleton, so both types
        // serve one instance.
        module.single<app.media.FolderLoader> { get<app.media.MediaStoreFolderLoader>() }
        module.single<app.guide.data.GuideImageSource>(definition = PreviewImageRendererDefinition)
        module.single<app.repository.theme.ThemePresetRepository>(definition = ThemePresetRepositoryDefinition)
        module.single<b.b.e.a.emoji.EmojiSuggestionSource> { b.b.e.a.emoji.EmojiSuggestionRepository(get()) }
        module.single { app.guide.verify.VerificationChecker(androidContext(), get()) }
        module.single { app.analytics.guidecreate.GuideCreateSender(get()) }
        // Factory, so NotificationsViewModel and any other consumer each get a new exporter.
        module.factory { app.feature.guide.export.featured.FeaturedGuideExporter(androidContext(), get(), get(), get(), get(), get(), get()) }
        module.single<app.progress.RelativeTimeFormatter>(definition = RelativeTimeFormatterDefinition)
        module.single<app.repository.theme.ThemeColorRepository>(definition = ThemeColorRepositoryDefinition)
        // ProductSuggestionRepositoryFactory returns Any, so its result is cast back. The same
        // cast pattern is used for WelcomeMessageConfig and ProductInfoRepository.
        module.single<app.config.remote.ProductSuggestionRepository> { ProductSuggestionRepositoryFactory(this, it) as app.config.remote.ProductSuggestionRepository }
        // This compiles only because ProductSuggestionRepository is a ProductFilterRepository.
        // Both types resolve to the one singleton.
        module.single<app.product.repository.ProductFilterRepository> { get<app.config.remote.ProductSuggestionRepository>() }
        module.single<b.b.e.a.etsy.ProductInfoRepository> { ProductInfoRepositoryFactory(this, it) as b.b.e.a.etsy.ProductInfoRepository }
        module.single<app.product.repository.ProductImageRepository>(definition = ProductImageRepositoryDefinition)
        // Places.initialize runs before createClient, and since the binding is a single, both run
        // only when the client is first looked up.
        module.single<com.google.android.libraries.places.api.net.PlacesClient> { com.google.android.libraries.places.api.Places.initialize(androidContext(), ""); com.google.android.libraries.places.api.Places.createClient(androidContext()) }
        module.single<app.places.data.PlacesPhotoSource>(definition = GooglePlacesRepositoryDefinition)
    }
}
