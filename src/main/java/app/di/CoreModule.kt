package app.di

import app.files.FileManager
import app.glide.BitmapFilter
import app.glide.ImageLoader
import app.media.player.MediaDurationCalculator
import app.media.player.MediaPlayer
import app.media.player.MediaPreloader
import app.network.NetworkChecker
import app.prefs.AppPrefs
import app.progress.IntercomUserHelper
import app.progress.LinkChecker
import app.progress.Placeholder
import app.progress.RelativeTimeFormatter
import app.config.remote.AnalyticsDefaults
import app.config.remote.EmojiSuggestionDefaults
import app.config.remote.GradientConfig
import app.config.remote.GsonRemoteDefaults
import app.config.remote.GuideRemoteConfig
import app.config.remote.HlsPreloadDefaults
import app.config.remote.RemoteConfigManager
import app.config.remote.ThemeColorsDefaults
import app.config.remote.WelcomeMessageConfig
import app.analytics3.AnalyticsTracker
import app.rate.prompt.RatePromptPolicy
import app.media.FolderLoader
import app.prefs.EventBus
import app.impression.model.ImpressedGuidesBuffer
import app.impression.model.MetricsSink
import app.network.graphql.MediaUploadManager
import app.guide.products.migration.ProductsMigrationAgent
import app.feature.guide.export.featured.FeaturedGuideExporter
import app.guide.verify.VerificationChecker
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.libraries.places.api.net.PlacesClient
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.module.Module

/**
 * Applied by invoking it on a Module, so each type below is bound once per call. Invoking it twice
 * on the same Module fails, because overrides are off.
 */
object CoreModule : Function1<Module, Unit> {
    // Each definition is registered under its primary type: Single shares one instance, Factory builds a new one per lookup.
    override fun invoke(module: Module) {
        // Both leading arguments are null, so the binding has no qualifier or scope name and is
        // found by its class alone. Declaration order carries no meaning: dependencies are looked
        // up only when an instance is built, so an unbound dependency fails at that first lookup,
        // not here.
        val fileManagerDefinition = BeanDefinition<Any>(null, null, FileManager::class)
        // The function Koin calls with the Scope and parameters to build the instance. It runs at
        // resolution time, never while the module is declared. Every definition is typed
        // BeanDefinition<Any>, so its return value is not checked against FileManager here. A
        // different type would surface as a ClassCastException where a caller asks for
        // FileManager.
        fileManagerDefinition.definition = VideoProcessorFactory
        // Single means the instance is built on the first lookup and the same one is returned for
        // the rest of the container's life.
        fileManagerDefinition.kind = Kind.Single
        // Options(false, false) means the instance is not created at start, and the definition may
        // not override another. A second FileManager binding in any loaded module therefore makes
        // startup throw instead of silently replacing this one.
        module.declareDefinition(fileManagerDefinition, Options(false, false))

        val bitmapFilterDefinition = BeanDefinition<Any>(null, null, BitmapFilter::class)
        bitmapFilterDefinition.definition = ImageLoaderFactory
        bitmapFilterDefinition.kind = Kind.Single
        module.declareDefinition(bitmapFilterDefinition, Options(false, false))

        val imageLoaderDefinition = BeanDefinition<Any>(null, null, ImageLoader::class)
        imageLoaderDefinition.definition = PreferenceStoreFactory
        imageLoaderDefinition.kind = Kind.Single
        module.declareDefinition(imageLoaderDefinition, Options(false, false))

        val mediaDurationCalculatorDefinition = BeanDefinition<Any>(null, null, MediaDurationCalculator::class)
        mediaDurationCalculatorDefinition.definition = ConfigBasedFactory
        mediaDurationCalculatorDefinition.kind = Kind.Single
        module.declareDefinition(mediaDurationCalculatorDefinition, Options(false, false))

        val verificationCheckerDefinition = BeanDefinition<Any>(null, null, VerificationChecker::class)
        verificationCheckerDefinition.definition = CollectorFactory
        verificationCheckerDefinition.kind = Kind.Single
        module.declareDefinition(verificationCheckerDefinition, Options(false, false))

        val mediaPlayerDefinition = BeanDefinition<Any>(null, null, MediaPlayer::class)
        mediaPlayerDefinition.definition = CacheFactory
        // Factory means every lookup builds a new MediaPlayer, so two holders never share playback
        // through this binding.
        mediaPlayerDefinition.kind = Kind.Factory
        module.declareDefinition(mediaPlayerDefinition, Options(false, false))

        // Keep this Single if the built Cache is an ExoPlayer SimpleCache, because that class
        // refuses a second live instance on the same folder.
        val cacheDefinition = BeanDefinition<Any>(null, null, Cache::class)
        cacheDefinition.definition = DiskCacheDefinition
        cacheDefinition.kind = Kind.Single
        module.declareDefinition(cacheDefinition, Options(false, false))

        val mediaPreloaderDefinition = BeanDefinition<Any>(null, null, MediaPreloader::class)
        mediaPreloaderDefinition.definition = WrapperDefinition
        mediaPreloaderDefinition.kind = Kind.Single
        module.declareDefinition(mediaPreloaderDefinition, Options(false, false))

        val networkCheckerDefinition = BeanDefinition<Any>(null, null, NetworkChecker::class)
        networkCheckerDefinition.definition = ContactStoreDefinition
        networkCheckerDefinition.kind = Kind.Single
        module.declareDefinition(networkCheckerDefinition, Options(false, false))

        val appPrefsDefinition = BeanDefinition<Any>(null, null, AppPrefs::class)
        appPrefsDefinition.definition = ClientFactory
        appPrefsDefinition.kind = Kind.Single
        module.declareDefinition(appPrefsDefinition, Options(false, false))

        val intercomUserHelperDefinition = BeanDefinition<Any>(null, null, IntercomUserHelper::class)
        intercomUserHelperDefinition.definition = EmptyModelFactory
        intercomUserHelperDefinition.kind = Kind.Single
        module.declareDefinition(intercomUserHelperDefinition, Options(false, false))

        val linkCheckerDefinition = BeanDefinition<Any>(null, null, LinkChecker::class)
        linkCheckerDefinition.definition = EmptyHolderFactory
        linkCheckerDefinition.kind = Kind.Single
        module.declareDefinition(linkCheckerDefinition, Options(false, false))

        val remoteConfigManagerDefinition = BeanDefinition<Any>(null, null, RemoteConfigManager::class)
        remoteConfigManagerDefinition.definition = ContentStoreFactory
        remoteConfigManagerDefinition.kind = Kind.Single
        module.declareDefinition(remoteConfigManagerDefinition, Options(false, false))

        val gradientConfigDefinition = BeanDefinition<Any>(null, null, GradientConfig::class)
        gradientConfigDefinition.definition = LocalStoreDefinition
        gradientConfigDefinition.kind = Kind.Single
        module.declareDefinition(gradientConfigDefinition, Options(false, false))

        val guideRemoteConfigDefinition = BeanDefinition<Any>(null, null, GuideRemoteConfig::class)
        guideRemoteConfigDefinition.definition = ConfigStoreDefinition
        guideRemoteConfigDefinition.kind = Kind.Single
        module.declareDefinition(guideRemoteConfigDefinition, Options(false, false))

        val hlsPreloadDefaultsDefinition = BeanDefinition<Any>(null, null, HlsPreloadDefaults::class)
        hlsPreloadDefaultsDefinition.definition = SettingsStoreDefinition
        hlsPreloadDefaultsDefinition.kind = Kind.Single
        module.declareDefinition(hlsPreloadDefaultsDefinition, Options(false, false))

        val themeColorsDefaultsDefinition = BeanDefinition<Any>(null, null, ThemeColorsDefaults::class)
        themeColorsDefaultsDefinition.definition = ProfileStoreDefinition
        themeColorsDefaultsDefinition.kind = Kind.Single
        module.declareDefinition(themeColorsDefaultsDefinition, Options(false, false))

        val emojiSuggestionDefaultsDefinition = BeanDefinition<Any>(null, null, EmojiSuggestionDefaults::class)
        emojiSuggestionDefaultsDefinition.definition = ProfileRepositoryFactory2
        emojiSuggestionDefaultsDefinition.kind = Kind.Single
        module.declareDefinition(emojiSuggestionDefaultsDefinition, Options(false, false))

        val welcomeMessageConfigDefinition = BeanDefinition<Any>(null, null, WelcomeMessageConfig::class)
        welcomeMessageConfigDefinition.definition = SessionRepositoryFactory
        welcomeMessageConfigDefinition.kind = Kind.Single
        module.declareDefinition(welcomeMessageConfigDefinition, Options(false, false))

        val gsonRemoteDefaultsDefinition = BeanDefinition<Any>(null, null, GsonRemoteDefaults::class)
        gsonRemoteDefaultsDefinition.definition = ServiceFactory2
        // Factory means each lookup builds a new GsonRemoteDefaults. AdapterFactory's view model
        // therefore gets its own instance, not a shared one.
        gsonRemoteDefaultsDefinition.kind = Kind.Factory
        module.declareDefinition(gsonRemoteDefaultsDefinition, Options(false, false))

        val analyticsTrackerDefinition = BeanDefinition<Any>(null, null, AnalyticsTracker::class)
        analyticsTrackerDefinition.definition = AppEventsFactory
        analyticsTrackerDefinition.kind = Kind.Single
        module.declareDefinition(analyticsTrackerDefinition, Options(false, false))

        val ratePromptPolicyDefinition = BeanDefinition<Any>(null, null, RatePromptPolicy::class)
        ratePromptPolicyDefinition.definition = ContextBoundFactory
        ratePromptPolicyDefinition.kind = Kind.Single
        module.declareDefinition(ratePromptPolicyDefinition, Options(false, false))

        val folderLoaderDefinition = BeanDefinition<Any>(null, null, FolderLoader::class)
        folderLoaderDefinition.definition = SecureStorageProvider
        folderLoaderDefinition.kind = Kind.Single
        module.declareDefinition(folderLoaderDefinition, Options(false, false))

        val eventBusDefinition = BeanDefinition<Any>(null, null, EventBus::class)
        eventBusDefinition.definition = DefaultFactoryProvider
        eventBusDefinition.kind = Kind.Single
        module.declareDefinition(eventBusDefinition, Options(false, false))

        val impressedGuidesBufferDefinition = BeanDefinition<Any>(null, null, ImpressedGuidesBuffer::class)
        impressedGuidesBufferDefinition.definition = ImpressedGuidesBufferProvider
        impressedGuidesBufferDefinition.kind = Kind.Single
        module.declareDefinition(impressedGuidesBufferDefinition, Options(false, false))

        val metricsSinkDefinition = BeanDefinition<Any>(null, null, MetricsSink::class)
        metricsSinkDefinition.definition = ReplyCountDefinition
        // Factory means a new MetricsSink is built per lookup, so nothing is held between callers.
        metricsSinkDefinition.kind = Kind.Factory
        module.declareDefinition(metricsSinkDefinition, Options(false, false))

        val mediaUploadManagerDefinition = BeanDefinition<Any>(null, null, MediaUploadManager::class)
        mediaUploadManagerDefinition.definition = PaymentServiceDefinition
        mediaUploadManagerDefinition.kind = Kind.Single
        module.declareDefinition(mediaUploadManagerDefinition, Options(false, false))

        val analyticsDefaultsDefinition = BeanDefinition<Any>(null, null, AnalyticsDefaults::class)
        analyticsDefaultsDefinition.definition = PreferencesDefinition
        analyticsDefaultsDefinition.kind = Kind.Single
        module.declareDefinition(analyticsDefaultsDefinition, Options(false, false))

        val relativeTimeFormatterDefinition = BeanDefinition<Any>(null, null, RelativeTimeFormatter::class)
        relativeTimeFormatterDefinition.definition = BillingDefinition
        // Factory means a new formatter per lookup.
        relativeTimeFormatterDefinition.kind = Kind.Factory
        module.declareDefinition(relativeTimeFormatterDefinition, Options(false, false))

        val productsMigrationAgentDefinition = BeanDefinition<Any>(null, null, ProductsMigrationAgent::class)
        productsMigrationAgentDefinition.definition = ProductsMigrationAgentFactory
        productsMigrationAgentDefinition.kind = Kind.Single
        module.declareDefinition(productsMigrationAgentDefinition, Options(false, false))

        val featuredGuideExporterDefinition = BeanDefinition<Any>(null, null, FeaturedGuideExporter::class)
        featuredGuideExporterDefinition.definition = FeaturedGuideExporterFactory
        featuredGuideExporterDefinition.kind = Kind.Factory
        // Factory means each requester, for example NotificationsViewModel, gets its own exporter.
        module.declareDefinition(featuredGuideExporterDefinition, Options(false, false))

        val placeholderDefinition = BeanDefinition<Any>(null, null, Placeholder::class)
        placeholderDefinition.definition = DefaultSettingsFactory
        placeholderDefinition.kind = Kind.Single
        module.declareDefinition(placeholderDefinition, Options(false, false))

        val placesClientDefinition = BeanDefinition<Any>(null, null, PlacesClient::class)
        placesClientDefinition.definition = PlacesClientProvider
        // Factory means PlacesClientProvider runs on every lookup, so a client is never reused
        // through this binding.
        placesClientDefinition.kind = Kind.Factory
        module.declareDefinition(placesClientDefinition, Options(false, false))
    }
}
