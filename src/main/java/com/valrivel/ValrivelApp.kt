/*
 * Boots the app process: the platform calls attachBaseContext before onCreate, and onCreate then
 * starts dependency injection first, because the injected remoteConfig field can only be resolved
 * after that. After injection it sets up crash reporting and logging, the support chat SDK, the
 * image width hint for ImageLoader, the media upload SDK, remote config fetching and emoji
 * rendering. A process-wide lifecycle observer holds the only mutable state, networkLossHandler,
 * and registers or unregisters it as the app enters or leaves the foreground. The class also
 * supplies the WorkManager configuration on demand.
 */
package com.valrivel

import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.util.Log
import androidx.emoji.bundled.BundledEmojiCompatConfig
import androidx.emoji.text.EmojiCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex
import androidx.work.Configuration
import app.config.remote.RemoteConfigManager
import app.di.AppModule
import app.di.CoreModule
import app.di.DataModuleConfig
import app.di.DependencyModuleSetup
import app.di.FeatureModuleConfig
import app.di.FragmentModuleConfig
import app.di.ModuleDefinitionsRegistrar
import app.di.RxPermissionsModule
import app.di.ServiceRegistrar
import app.di.SupportModule
import app.glide.ImageLoader
import app.progress.CrashlyticsTree
import com.amazonaws.mobileconnectors.s3.transferutility.TransferNetworkLossHandler
import com.cloudinary.android.MediaManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import io.intercom.android.sdk.Intercom
import java.util.HashMap
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import org.koin.dsl.module
import timber.log.Timber

class ValrivelApp : Application(), Configuration.Provider {

    /**
     * Resolved lazily on first access, which happens in onCreate after startKoin; reading it
     * before injection has started would fail.
     */
    private val remoteConfig: RemoteConfigManager by inject()

    private var networkLossHandler: TransferNetworkLossHandler? = null

    /**
     * Called by WorkManager when it initialises, so that WorkManager logs only errors and above.
     */
    override fun getWorkManagerConfiguration(): Configuration =
        Configuration.Builder().setMinimumLoggingLevel(Log.ERROR).build()

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs before onCreate so classes in secondary dex files can be loaded by everything that
        // follows.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()

        startKoin {
            // Koin 2.x times each step with kotlin.time above ERROR, which the Kotlin 1.7 stdlib no longer
            // matches (IncompatibleClassChangeError on TimeMark), so only errors are logged.
            androidLogger(Level.ERROR)
            androidContext(this@ValrivelApp)
            // Loads all ten module definitions together, so any dependency one module needs from
            // another can be found regardless of list order.
            modules(
                listOf(
                    module(moduleDeclaration = AppModule),
                    module(moduleDeclaration = FragmentModuleConfig),
                    module(moduleDeclaration = ServiceRegistrar),
                    module(moduleDeclaration = DataModuleConfig),
                    module(moduleDeclaration = DependencyModuleSetup),
                    module(moduleDeclaration = FeatureModuleConfig),
                    module(moduleDeclaration = ModuleDefinitionsRegistrar),
                    module(moduleDeclaration = CoreModule),
                    module(moduleDeclaration = RxPermissionsModule),
                    module(moduleDeclaration = SupportModule)
                )
            )
        }

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)

        // From here on, every Timber log call in the app also goes to CrashlyticsTree.
        Timber.plant(CrashlyticsTree())

        ProcessLifecycleOwner.get().lifecycle.addObserver(object: LifecycleObserver  {
                @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                fun onEnterForeground() {
                    // Registered on every resume, so the transfer loss handler only receives
                    // connectivity broadcasts while the app is in the foreground.
                    val lossHandler = TransferNetworkLossHandler.getInstance(
                        applicationContext
                    )
                    registerReceiver(
                        lossHandler, IntentFilter(
                            ConnectivityManager.CONNECTIVITY_ACTION
                        )
                    )
                    networkLossHandler = lossHandler
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                fun onEnterBackground() {
                    // The null check skips the pause that can come before the first resume, when
                    // nothing has been registered yet.
                    if (networkLossHandler != null) {
                        unregisterReceiver(networkLossHandler)
                    }
                }
        }
        )
        // Initialised on the main thread during application start, before any activity uses the
        // chat SDK.
        Intercom.initialize(this, "YOUR_INTERCOM_API_KEY", "YOUR_INTERCOM_APP_ID")

        // Snap the screen width down to a multiple of 200 px, kept between 600 and 1200
        ImageLoader.normalizedScreenWidth = resources.displayMetrics.widthPixels.div(200).times(
            200
        ).coerceAtLeast(600).coerceAtMost(1200)

        // The media SDK reads its account settings from this map when it is initialised.
        val config: HashMap<String, String?> = HashMap<String, String?>()
        config["cloud_name"] = "your_cloud_name"
        MediaManager.init(this, config)

        // The minimum fetch interval comes from the manager, so fetchRemoteConfig below is
        // throttled by that same value.
        val remoteConfigSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(remoteConfig.fetchIntervalSec)
            .build()
        remoteConfig.firebaseRemoteConfig.setConfigSettingsAsync(remoteConfigSettings)
        remoteConfig.fetchRemoteConfig()

        // With setReplaceAll(true), the bundled font draws every emoji it finds, including ones
        // the system font could already render.
        EmojiCompat.init(BundledEmojiCompatConfig(this).setReplaceAll(true))
    }
}
