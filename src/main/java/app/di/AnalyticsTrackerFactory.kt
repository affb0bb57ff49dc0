/*
 * Koin definition that builds an AnalyticsTrackerImpl from the scope's Application, AppPrefs and a
 * Facebook AppEventsLogger, without reading the definition parameters.
 */
package app.di

import android.app.Application
import org.koin.core.parameter.DefinitionParameters
import app.analytics3.AnalyticsTrackerImpl
import app.prefs.AppPrefs
import com.facebook.appevents.AppEventsLogger
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

object AnalyticsTrackerFactory : Lambda<Any>(2), Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        val application = scope.get<Application>()
        val prefs = scope.get<AppPrefs>()
        // The logger is not looked up in the scope; each invocation creates a new one from a
        // second Application lookup.
        val logger = AppEventsLogger.newLogger(scope.get<Application>())
        return AnalyticsTrackerImpl(application, prefs, logger)
    }
}
