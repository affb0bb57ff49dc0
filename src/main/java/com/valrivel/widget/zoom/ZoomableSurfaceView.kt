package com.valrivel.widget.zoom

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.util.Size
import app.guide.model.ImageTransform
import app.video.view.StreamLoader
import app.zoom.ZoomApi
import app.zoom.ZoomController

/**
 * The video surface of the media preview, panned and pinched through a ZoomController; each
 * change of translation goes to the translation listener.
 */
class ZoomableSurfaceView(context: Context, attrs: AttributeSet?) : StreamLoader(context, attrs), ZoomApi {

    val zoomController = ZoomController(this)

    /** Set once the surface shows the current content. */
    var contentReady = false

    private var translationListener: ((ImageTransform) -> Unit)? = null

    override var containerSize = Size(1, 1)
        private set
    override var contentSize = Size(1, 1)
        private set
    override val translation: ImageTransform
        get() = zoomController.translation

    /** Hands touches to the zoom controller, which ignores them until touch is enabled. */
    fun initialize() {
        setOnTouchListener(zoomController.TouchListener(context))
    }

    fun setTranslationListener(listener: (ImageTransform) -> Unit) {
        translationListener = listener
    }

    fun setContainerSize(size: Size) {
        containerSize = size
    }

    fun setContentSize(size: Size) {
        contentSize = size
    }

    override fun setMatrixTransform(matrix: Matrix) = setTransform(matrix)

    override fun refresh() = requestRender()

    override fun applyTranslation(translation: ImageTransform) {
        translationListener?.invoke(translation)
    }
}
