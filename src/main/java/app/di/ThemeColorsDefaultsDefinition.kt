/*
 * Builds ThemeColorsDefaults from the Koin scope. The Context is fetched by explicit type, and the
 * remote config manager and Gson by the constructor's inferred types; the parameters are ignored.
 */
package app.di

import android.content.Context
import app.config.remote.ThemeColorsDefaults
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ThemeColorsDefaultsDefinition : Function2<Scope, DefinitionParameters, ThemeColorsDefaults> {

    override operator fun invoke(`$this$single`: Scope, it: DefinitionParameters) =
        ThemeColorsDefaults(
            context = `$this$single`.get<Context>(),
            remoteConfigManager = `$this$single`.get(),
            gson = `$this$single`.get()
        )
}
