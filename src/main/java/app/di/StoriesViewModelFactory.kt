/*
 * Builds a StoriesViewModel from the guide repository, the remote config source,
 * RenderableMediaMapper and FileManager, returned typed as Any. The mapper and FileManager are
 * CoreModule singles, shared with GuideExportViewModel.
 */
package app.di

import app.files.FileManager
import app.guide.preview.stories.StoriesViewModel
import app.guide.preview2.RenderableMediaMapper
import app.guide.repository.GuideRepository
import app.remote.config.RemoteConfigSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object StoriesViewModelFactory : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        return StoriesViewModel(
            scope.get(GuideRepository::class, null, null),
            scope.get(RemoteConfigSource::class, null, null),
            scope.get(RenderableMediaMapper::class, null, null),
            scope.get(FileManager::class, null, null)
        )
    }
}
