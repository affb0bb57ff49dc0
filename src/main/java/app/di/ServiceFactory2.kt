package app.di

import app.config.remote.GsonRemoteDefaults
import app.config.remote.RemoteConfigManager
import com.google.gson.Gson
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import x.a.a.a.v0.m.u

/**
 * Builds GsonRemoteDefaults whose first argument comes from u.i(scope), followed by the scope's
 * RemoteConfigManager and Gson.
 */
object ServiceFactory2 : Lambda<Any>(2), Function2<Scope, s3.d.b.j.a, Any> {
    override fun invoke(scope: Scope, params: s3.d.b.j.a): Any {
        val context = u.i(scope)
        val remoteConfigManager = scope.get<RemoteConfigManager>()
        val gson = scope.get<Gson>()
        return GsonRemoteDefaults(context, remoteConfigManager, gson)
    }
}
