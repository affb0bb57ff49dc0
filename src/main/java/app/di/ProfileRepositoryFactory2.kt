package app.di

import app.config.remote.EmojiSuggestionDefaults
import app.config.remote.RemoteConfigManager
import com.google.gson.Gson
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ProfileRepositoryFactory2 : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        // CoreModule binds EmojiSuggestionDefaults as Single, so this builder runs at most once
        // per container.
        return EmojiSuggestionDefaults(
            scope.androidContext(),
            scope.get(RemoteConfigManager::class, null, null),
            scope.get(Gson::class, null, null)
        )
    }
}
