/*
 * Renders a guide preview card. The constructor inflates the layout into this view and collects
 * four children into an AutoSizeRowBinding. bind then applies the guide's theme, shows the cover
 * bitmap from the caller's map or, if there is none, a placeholder tinted with the theme colour,
 * and sets the title.
 */
package app.linkinput

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.guide.model2.PreviewImageModel
import app.progress.ThemeStyler
import app.ui.binding.AutoSizeRowBinding
import app.util.ViewUtils
import app.util.withAlpha
import com.valrivel.android.R
import com.valrivel.data.models.ThemeModel
import com.valrivel.widget.autosize.AutoSizeTextView

class GuideRenderer : ConstraintLayout {

  val vb: AutoSizeRowBinding
  /**
   * The scale type set in the layout, restored whenever a real bitmap is shown, because the
   * placeholder branch switches the image to CENTER_INSIDE.
   */
  private val defaultScaleType: ImageView.ScaleType

  @JvmOverloads
  constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
  ) : super(context, attrs, defStyleAttr) {
    // Passing this as the parent attaches the inflated children directly to this layout.
    LayoutInflater.from(context).inflate(R.layout.view_export_photo_pin, this)

    val aspectArea = findViewById<View>(R.id.aspectArea)
    // Each missing view throws with its resource name, so a layout change surfaces when the view
    // is built.
    aspectArea ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.aspectArea)}")
    val coverPicture = findViewById<ImageView>(R.id.coverPicture)
    coverPicture ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.coverPicture)}")
    val coverPictureBackground = findViewById<ImageView>(R.id.coverPictureBackground)
    coverPictureBackground ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.coverPictureBackground)}")
    val title = findViewById<AutoSizeTextView>(R.id.title)
    title ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.title)}")
    vb = AutoSizeRowBinding(this, aspectArea, coverPicture, coverPictureBackground, title)
    defaultScaleType = coverPicture.scaleType
  }

  /**
   * Styles the whole view as the theme's background element and the title text view as its title
   * element.
   */
  private fun setThemeModel(model: ThemeModel) {
    ThemeStyler.applyElementStyle(this, ThemeStyler.ThemeElement.background, model)
    val image = vb.textView
    ThemeStyler.applyElementStyle(image, ThemeStyler.ThemeElement.title, model)
  }

  private fun setTitle(title: String?) {
    val view = vb.textView
    view.text = title
  }

  /**
   * map is keyed by the cover media URI's string form; a null map, or no entry for that key,
   * leaves bitmap null.
   */
  fun bind(previewImage: PreviewImageModel, map: HashMap<String, Bitmap>?) {
    val guide = previewImage

    val model = ThemeModel.from(guide.theme)
    setThemeModel(model)
    var tintedPlaceholder: Drawable? = null
    var bitmap: Bitmap?
    if (map != null) {
      val coverMedia = guide.coverMedia
      val uri = coverMedia?.uri
      val key = uri?.toString() ?: ""
      bitmap = map.get(key)
    } else {
      bitmap = null
    }
    val primaryColor = model.primaryColor
    // color is null when the theme has no primaryColor.
    val color = primaryColor?.let {
      primary -> ViewUtils.parseColor(primary)
    }

    when {
      // A bitmap takes priority over the placeholder. If there is no bitmap and no colour, no
      // branch runs and the image views keep what an earlier bind showed.
      bitmap != null -> {
        vb.image.scaleType = defaultScaleType
        vb.image.setImageBitmap(bitmap)
      }
      color != null -> {
        // Without a cover image, show a placeholder tinted with the theme colour
        val placeholder = context.getDrawable(R.drawable.ic_preview_placeholder)
        // If getDrawable returns null, tintedPlaceholder stays null and the image is cleared.
        if (placeholder != null) {
          placeholder.setTint(color)
          tintedPlaceholder = placeholder
        }
        val coverPicture = vb.image
        coverPicture.scaleType = ImageView.ScaleType.CENTER_INSIDE
        vb.image.setImageDrawable(tintedPlaceholder)
        val coverPictureBackground = vb.icon
        coverPictureBackground.visibility = View.VISIBLE
        // The background view shows the theme colour passed through withAlpha behind the centred
        // placeholder.
        vb.icon.setImageDrawable(ColorDrawable(color.withAlpha()))
      }
    }
    // The title is set on every bind, including a null title.
    setTitle(guide.title)
  }
}
