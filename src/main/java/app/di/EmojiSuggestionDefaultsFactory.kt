/*
 * Builds EmojiSuggestionDefaults from the Context, RemoteConfigManager and Gson in the Koin scope.
 * CoreModule binds it as a single, so the instance is built on its first lookup and reused.
 */
package app.di

import android.content.Context
import app.config.remote.EmojiSuggestionDefaults
import app.config.remote.RemoteConfigManager
import com.google.gson.Gson
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object EmojiSuggestionDefaultsFactory : Function2<Scope, DefinitionParameters, EmojiSuggestionDefaults> {
    override fun invoke(scope: Scope, params: DefinitionParameters): EmojiSuggestionDefaults {
        return EmojiSuggestionDefaults(
            scope.get<Context>(),
            scope.get(RemoteConfigManager::class, null, null),
            scope.get(Gson::class, null, null)
        )
    }
}
