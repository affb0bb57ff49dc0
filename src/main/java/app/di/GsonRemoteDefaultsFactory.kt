package app.di

import android.content.Context
import org.koin.core.parameter.DefinitionParameters
import app.config.remote.GsonRemoteDefaults
import app.config.remote.RemoteConfigManager
import com.google.gson.Gson
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

/**
 * Builds GsonRemoteDefaults whose first argument comes from scope.get<Context>(), followed by the scope's
 * RemoteConfigManager and Gson.
 */
object GsonRemoteDefaultsFactory : Lambda<GsonRemoteDefaults>(2), Function2<Scope, DefinitionParameters, GsonRemoteDefaults> {
    override fun invoke(scope: Scope, params: DefinitionParameters): GsonRemoteDefaults {
        return GsonRemoteDefaults(scope.get<Context>(), scope.get<RemoteConfigManager>(), scope.get<Gson>())
    }
}
