/*
 * Builds GradientConfig from the Koin scope. The Context is fetched by explicit type, while the
 * remote config manager and Gson are resolved by the types the constructor expects.
 */
package app.di

import android.content.Context
import app.config.remote.GradientConfig
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object GradientConfigDefinition :
    Function2<Scope, DefinitionParameters, GradientConfig> {

    override operator fun invoke(`$this$single`: Scope, it: DefinitionParameters) =
        GradientConfig(
            context = `$this$single`.get<Context>(),
            remoteConfigManager = `$this$single`.get(),
            gson = `$this$single`.get()
        )
}
