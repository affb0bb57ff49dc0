/*
 * Koin definition that builds MediaStoreFolderLoader around the Context resolved from the scope,
 * so a Context must be registered before this loader is requested.
 */
package app.di

import android.content.Context
import app.media.MediaStoreFolderLoader
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MediaStoreFolderLoaderProvider : Function2<Scope, DefinitionParameters, MediaStoreFolderLoader> {
    override fun invoke(
        `$this$single`: Scope,
        params: DefinitionParameters,
    ): MediaStoreFolderLoader =
        MediaStoreFolderLoader(
            context = `$this$single`.get<Context>(),
        )
}
