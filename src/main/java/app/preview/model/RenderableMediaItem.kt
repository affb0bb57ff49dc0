/*
 * One step's media as shown in the preview: its local media entity, text, rotation, render URI,
 * display state, timing, size and position. Every inherited property is redeclared as a
 * constructor parameter, so all of them can be set at construction. equals, hashCode and toString
 * each cover all fourteen fields.
 */
package app.preview.model

import app.guide.model2.Step
import app.selredex.entity.LocalMediaEntity

/**
 * Every field except localMedia is a var that feeds equals and hashCode, so changing one after the
 * item is stored in a hash-based set or map makes a lookup for it fail.
 */
class RenderableMediaItem(
    val localMedia: LocalMediaEntity?,
    var text: String = "",
    override var rotation: Int = 0,
    override var mediaToRenderUri: String? = null,
    override var displayState: DisplayState = DisplayState.VALID,
    override var durationMs: Long = 0L,
    override var frameCount: Long = 0L,
    override var stepNumber: Int? = null,
    var stepsCount: Int = -1,
    override var type: Step.StepType = Step.StepType.STEP,
    override var width: Int = 0,
    override var height: Int = 0,
    override var mediaIndex: Int = 0,
    override var frameRate: Int = 30
) : RenderableContent() {
    /**
     * Gives false when localMedia or its state is null; otherwise it returns whatever the state's
     * wasProcessed() reports.
     */
    fun isProcessed() = localMedia?.state?.wasProcessed() ?: false
    override fun toString(): String {
        return "RenderableMediaItem(localMedia=$localMedia, text=$text, rotation=$rotation, mediaToRenderUri=$mediaToRenderUri, displayState=$displayState, durationMs=$durationMs, frameCount=$frameCount, stepNumber=$stepNumber, stepsCount=$stepsCount, type=$type, width=$width, height=$height, mediaIndex=$mediaIndex, frameRate=$frameRate)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RenderableMediaItem) return false

        if (localMedia != other.localMedia) return false
        if (text != other.text) return false
        if (rotation != other.rotation) return false
        if (mediaToRenderUri != other.mediaToRenderUri) return false
        if (displayState != other.displayState) return false
        if (durationMs != other.durationMs) return false
        if (frameCount != other.frameCount) return false
        if (stepNumber != other.stepNumber) return false
        if (stepsCount != other.stepsCount) return false
        if (type != other.type) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (mediaIndex != other.mediaIndex) return false
        if (frameRate != other.frameRate) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the fields with the usual 31 multiplier: Int fields are added directly and null
        // fields add 0. For example, with running result r, a rotation of 90 makes the next value
        // 31*r + 90.
        var result = localMedia?.hashCode() ?: 0
        result = 31 * result + text.hashCode()
        result = 31 * result + rotation
        result = 31 * result + (mediaToRenderUri?.hashCode() ?: 0)
        result = 31 * result + displayState.hashCode()
        result = 31 * result + durationMs.hashCode()
        result = 31 * result + frameCount.hashCode()
        result = 31 * result + (stepNumber?.hashCode() ?: 0)
        result = 31 * result + stepsCount
        result = 31 * result + type.hashCode()
        result = 31 * result + width
        result = 31 * result + height
        result = 31 * result + mediaIndex
        result = 31 * result + frameRate
        return result
    }
}
