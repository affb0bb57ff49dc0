/*
 * Builds a ProductSuggestionRepository from the Context, RemoteConfigManager and Gson, returned
 * typed as Any. CoreModule casts it back and also serves this single instance as its
 * ProductFilterRepository.
 */
package app.di

import android.content.Context
import app.config.remote.ProductSuggestionRepository
import app.config.remote.RemoteConfigManager
import com.google.gson.Gson
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ProductSuggestionRepositoryFactory : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        return ProductSuggestionRepository(
            scope.get<Context>(),
            scope.get(RemoteConfigManager::class, null, null),
            scope.get(Gson::class, null, null)
        )
    }
}
