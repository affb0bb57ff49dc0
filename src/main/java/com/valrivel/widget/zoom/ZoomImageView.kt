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
 * Pans and pinches go through a ZoomController, each change of translation to the translation
 * listener; with an aspect set, the view's height follows its width.
 */
class ZoomImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr), ZoomApi {

    val zoomController = ZoomController(this)

    private var translationListener: ((ImageTransform) -> Unit)? = null

    /** Width over height, or null to measure as a plain image view. */
    private var aspect: Float? = null

    init {
        setOnTouchListener(zoomController.TouchListener(context))
    }

    override val contentSize: Size
        get() = drawable?.let { Size(it.intrinsicWidth.coerceAtLeast(1), it.intrinsicHeight.coerceAtLeast(1)) } ?: Size(1, 1)
    override val containerSize: Size
        get() = Size(width.coerceAtLeast(1), height.coerceAtLeast(1))
    override val translation: ImageTransform
        get() = zoomController.translation

    fun setTranslationListener(listener: (ImageTransform) -> Unit) {
        translationListener = listener
    }

    fun setAspect(aspect: Float) {
        this.aspect = aspect
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        aspect?.takeIf { it > 0f }?.let { setMeasuredDimension(measuredWidth, (measuredWidth / it).toInt()) }
    }

    override fun setMatrixTransform(matrix: Matrix) {
        scaleType = ScaleType.MATRIX
        imageMatrix = matrix
    }

    override fun refresh() = invalidate()

    override fun applyTranslation(translation: ImageTransform) {
        translationListener?.invoke(translation)
    }

    /** Shows the drawable at the media's saved zoom and pan, once the view has its size. */
    fun setImage(drawable: Drawable, translation: ImageTransform?) {
        setImageDrawable(drawable)
        post { zoomController.applyTranslation(translation) }
    }
}
