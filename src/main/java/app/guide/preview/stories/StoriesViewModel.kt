/*
 * Gives the stories screen its own PreviewViewModel type and adds no behaviour of its own; its
 * four constructor dependencies go straight to the base class in the same order.
 */
package app.guide.preview.stories

import app.files.FileManager
import app.guide.preview.base.PreviewViewModel
import app.guide.preview2.RenderableMediaMapper
import app.guide.repository.GuideRepository
import app.remote.config.RemoteConfigSource

class StoriesViewModel(
    selreDexRepository: GuideRepository,
    transitionDurationRepository: RemoteConfigSource,
    renderableMediaMapper: RenderableMediaMapper,
    fileManager: FileManager,
) : PreviewViewModel(
    selreDexRepository,
    transitionDurationRepository,
    renderableMediaMapper,
    fileManager
)
