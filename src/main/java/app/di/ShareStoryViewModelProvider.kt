/*
 * Koin view-model definition that builds ShareStoryViewModel from six scope lookups whose
 * constructor names differ from their types. GuideRepository goes to selreDexRepository,
 * RemoteConfigSource to transitionDurationRepository and AppPrefs to sessionStorage.
 */
package app.di

import app.files.FileManager
import app.guide.repository.GuideRepository
import app.guide.share.stories.ShareStoryViewModel
import app.prefs.AppPrefs
import app.product.repository.ProductDataStore
import app.remote.config.RemoteConfigSource
import app.video.ffmpeg.VideoThumbnailExtractor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * ProductDataStore is passed as productRepository. GuideRepository here is the
 * app.guide.repository type, not the profile API type that shares its simple name.
 */
internal object ShareStoryViewModelProvider : Function2<Scope, DefinitionParameters, ShareStoryViewModel> {
    /**
     * Each argument is resolved independently on every call, and the parameters passed in are
     * ignored. A missing definition for any of the six types makes this invoke throw.
     */
    override fun invoke(
        `$this$viewModel`: Scope,
        params: DefinitionParameters,
    ): ShareStoryViewModel =
        ShareStoryViewModel(
            selreDexRepository = `$this$viewModel`.get<GuideRepository>(),
            transitionDurationRepository = `$this$viewModel`.get<RemoteConfigSource>(),
            productRepository = `$this$viewModel`.get<ProductDataStore>(),
            videoThumbnailExtractor = `$this$viewModel`.get<VideoThumbnailExtractor>(),
            sessionStorage = `$this$viewModel`.get<AppPrefs>(),
            fileManager = `$this$viewModel`.get<FileManager>(),
        )
}
