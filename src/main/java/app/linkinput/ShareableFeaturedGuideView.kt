/*
 * Inflates a foreground layout into this constraint layout and binds its screenshot image and text
 * view. It then gives the screenshot a white, rounded background with a drop shadow. The shadow
 * comes from a shadow layer on a ShapeDrawable's paint, and the screenshot is rendered in a
 * software layer with that paint. A LayerDrawable insets the shape so the shadow has room around
 * it.
 */
package app.linkinput

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.AvatarOnlyBinding
import com.valrivel.android.R
import com.makeramen.roundedimageview.RoundedImageView

class ShareableFeaturedGuideView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding: AvatarOnlyBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.view_shareable_featured_guide_foreground, this)
        // Id reported when a required child view is missing
        var missingId = R.id.screenshot
        val screenshot = findViewById<RoundedImageView>(R.id.screenshot)
        // The text view is looked up only when the screenshot exists, and missingId then moves to
        // it, so the exception names the first view that is absent.
        val text = if (screenshot != null) {
            missingId = R.id.text
            findViewById<TextView>(R.id.text)
        } else {
            null
        }
        if (screenshot == null || text == null) {
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
        }
        binding = AvatarOnlyBinding(this, screenshot, text)

        val cornerSize = binding.avatar.context.resources.getDimension(R.dimen.corner_radius_smedium)
        val shadowSize = binding.avatar.context.resources.getDimension(R.dimen.elevation_default).toInt()
        val backgroundColor: Int = binding.avatar.context.getColor(R.color.white)
        val shadowColor: Int = binding.avatar.context.getColor(R.color.slate_grey_alpha)

        // RoundRectShape takes eight values, an x and a y radius for each of the four corners, so
        // every corner gets the same cornerSize radius.
        val radii = floatArrayOf(
            cornerSize, cornerSize,
            cornerSize, cornerSize,
            cornerSize, cornerSize,
            cornerSize, cornerSize
        )

        val p = Paint()
        p.style = Paint.Style.FILL
        p.setShadowLayer(cornerSize, 0f, 0f, 0)

        // Bottom padding is doubled: with a shadowSize of 4 px, the padding is 4 on the left, top
        // and right and 8 on the bottom, leaving extra room below for the downward shadow.
        val padding = Rect()
        padding.left = shadowSize
        padding.right = shadowSize
        padding.top = shadowSize
        padding.bottom = shadowSize * 2

        val shapeDrawable = ShapeDrawable()
        shapeDrawable.setPadding(padding)
        shapeDrawable.paint.color = backgroundColor
        // The blur radius is a third of the corner size and the shadow is shifted down by a third
        // of shadowSize; for example, a 12 px corner gives a 4 px blur.
        shapeDrawable.paint.setShadowLayer(cornerSize/3, 0.0f, shadowSize/3f, shadowColor)
        binding.avatar.setLayerType(LAYER_TYPE_SOFTWARE, shapeDrawable.paint)

        shapeDrawable.shape = RoundRectShape(radii, null, null)

        val drawable: Drawable = shapeDrawable
        val layerDrawable = LayerDrawable(arrayOf(drawable))

        // Insets the shape by shadowSize on the left and right and by twice that on the top and
        // bottom, so the blurred, offset shadow still fits inside the view's bounds.
        layerDrawable.setLayerInset(
            0,
            shadowSize,
            shadowSize * 2,
            shadowSize,
            shadowSize * 2
        )

        binding.avatar.background = layerDrawable
    }

}
