/*
 * Builds a WelcomeMessageConfig from the Context, RemoteConfigManager, Gson and AppPrefs, returned
 * typed as Any. CoreModule casts the result back and binds it as a single, so this runs once and
 * reuses the shared manager and preferences.
 */
package app.di

import android.content.Context
import app.config.remote.RemoteConfigManager
import app.config.remote.WelcomeMessageConfig
import app.prefs.AppPrefs
import com.google.gson.Gson
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object WelcomeMessageConfigFactory : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        return WelcomeMessageConfig(
            scope.get<Context>(),
            scope.get(RemoteConfigManager::class, null, null),
            scope.get(Gson::class, null, null),
            scope.get(AppPrefs::class, null, null)
        )
    }
}
