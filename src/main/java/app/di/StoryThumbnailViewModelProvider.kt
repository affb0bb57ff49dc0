/*
 * Koin view-model definition that resolves a FrameRenderer from the scope and passes it to
 * StoryThumbnailViewModel as thumbnailGenerator.
 */
package app.di

import app.guide.preview2.FrameRenderer
import app.guide.share.stories.StoryThumbnailViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object StoryThumbnailViewModelProvider : Function2<Scope, DefinitionParameters, StoryThumbnailViewModel> {
    /**
     * The definition parameters are not used.
     */
    override fun invoke(
        `$this$viewModel`: Scope,
        params: DefinitionParameters,
    ): StoryThumbnailViewModel =
        StoryThumbnailViewModel(
            thumbnailGenerator = `$this$viewModel`.get<FrameRenderer>(),
        )
}
