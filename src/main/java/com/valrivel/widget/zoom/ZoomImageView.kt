package com.valrivel.widget.zoom

import android.content.Context
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Size
import androidx.appcompat.widget.AppCompatImageView
import app.guide.model.ImageTransform
import app.zoom.ZoomApi
import app.zoom.ZoomController

/**
 * The image view that media previews zoom; image loading tells it apart from a plain ImageView.
 * It is the ZoomApi its ZoomController moves: the drawable's size in the view's, drawn through
 * the controller's matrix.
 */
class ZoomImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr), ZoomApi {
    val zoomController = ZoomController(this)

    private var translationListener: ((ImageTransform) -> Unit)? = null

    override val contentSize: Size get() = Size(drawable?.intrinsicWidth ?: 1, drawable?.intrinsicHeight ?: 1)
    override val containerSize: Size get() = Size(width, height)
    override val translation: ImageTransform
        get() = zoomController.translation

    init {
        // The controller ignores touches until its touchEnabled is set.
        setOnTouchListener(zoomController.TouchListener(context))
    }

    override fun setMatrixTransform(matrix: Matrix) {
        scaleType = ScaleType.MATRIX
        imageMatrix = matrix
    }

    override fun refresh() = invalidate()

    override fun applyTranslation(translation: ImageTransform) {
        translationListener?.invoke(translation)
    }

    fun setTranslationListener(listener: (ImageTransform) -> Unit) {
        translationListener = listener
    }

    /** The width over height of the frame the image is shown in. */
    fun setAspect(aspect: Float) {
        zoomController.aspectFactor = aspect
    }

    /** Shows the drawable at the media's saved zoom and pan, once the view has its size. */
    fun setImage(drawable: Drawable, translation: ImageTransform?) {
        setImageDrawable(drawable)
        post { zoomController.applyTranslation(translation) }
    }
}
