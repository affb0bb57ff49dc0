/*
 * Binds the four dependencies to the base preview view model and adds nothing of its own.
 */
package app.guide.preview3

import app.files.FileManager
import app.guide.preview2.RenderableMediaMapper
import app.guide.repository.GuideRepository
import app.remote.config.RemoteConfigSource

class PreviewViewModel(
    selreDexRepository: GuideRepository,
    transitionDurationRepository: RemoteConfigSource,
    renderableMediaMapper: RenderableMediaMapper,
    fileManager: FileManager
) : app.guide.preview.base.PreviewViewModel(
    selreDexRepository,
    transitionDurationRepository,
    renderableMediaMapper,
    fileManager
)
