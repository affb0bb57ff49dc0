/*
 * Koin definition constructing MediaUploadManager from three dependencies the scope resolves by
 * type; definition parameters are not read.
 */
package app.di

import app.network.graphql.MediaUploadManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object MediaUploadManagerDefinition : Function2<Scope, DefinitionParameters, MediaUploadManager> {
    override fun invoke(scope: Scope, params: DefinitionParameters): MediaUploadManager  {
        return MediaUploadManager(
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
