/*
 * Wraps the scope's FileManager in a new FileDownloader. The return type is Any, so CoreModule
 * casts the result back.
 */
package app.di

import app.files.FileManager
import app.network.graphql.FileDownloader
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FileDownloaderFactory : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        return FileDownloader(scope.get(FileManager::class, null, null))
    }
}
