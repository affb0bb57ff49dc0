/*
 * Renderable item that adds rotation, a render URI and a display state.
 */
package app.preview.model

abstract class RenderableContent(
    open var rotation: Int = 0,
    open var mediaToRenderUri: String? = null,
    open var displayState: DisplayState = DisplayState.VALID
) : RenderableItem()
