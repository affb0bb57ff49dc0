/*
 * Common timing, size and step fields shared by every item in a preview, plus flags derived from
 * the step type.
 */
package app.preview.model

import app.guide.model.MediaType
import app.guide.model2.Step

abstract class RenderableItem(
    open var durationMs: Long = 0L,
    open var frameCount: Long = 0L,
    open var stepNumber: Int? = null,
    open var type: Step.StepType = Step.StepType.STEP,
    open var width: Int = 0,
    open var height: Int = 0,
    open var mediaIndex: Int = 0,
    open var frameRate: Int = 30
) {
    val isCover get() = type == Step.StepType.COVER
    val isEndCard get() = type == Step.StepType.END_CARD
    val isProductsV2 get() = type == Step.StepType.PRODUCTS_V2
    val isStep get() = type == Step.StepType.STEP
    /**
     * True only for a RenderableMediaItem whose local media is a video and whose display state is
     * not an error; every other subclass gives false.
     */
    val isPlayableVideo get() = this is RenderableMediaItem && localMedia?.type == MediaType.Video && !displayState.isError
}
