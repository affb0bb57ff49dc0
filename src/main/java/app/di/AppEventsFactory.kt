package app.di

import app.analytics3.AnalyticsTrackerImpl
import app.prefs.AppPrefs
import com.facebook.appevents.AppEventsLogger
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import x.a.a.a.v0.m.u

object AppEventsFactory : Lambda<Any>(2), Function2<Scope, s3.d.b.j.a, Any> {
    override fun invoke(scope: Scope, params: s3.d.b.j.a): Any {
        val application = u.h(scope)
        val prefs = scope.get<AppPrefs>()
        // A new AppEventsLogger is created on every call, so each tracker built here holds its own
        // logger.
        val logger = AppEventsLogger.newLogger(u.h(scope))
        return AnalyticsTrackerImpl(application, prefs, logger)
    }
}
