/*
 * Shows one preview card made of an image, an optional step number badge and an optional
 * description, all styled by the card's theme. The layout is inflated into this view at
 * construction, and the image loader is injected through Koin. bind is the only public entry: it
 * applies the theme styles first, then sets the image, then shows or hides the step number and the
 * description depending on the step type and text mode. Each branch sets both visibility and text,
 * so a later bind leaves nothing from an earlier one.
 */
package app.linkinput

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.glide.ImageLoader
import app.guide.data.TextMode
import app.guide.model2.PreviewImageCardModel
import app.guide.model2.Step
import app.progress.ThemeStyler
import app.util.ViewUtils
import com.valrivel.android.R
import com.valrivel.data.models.ThemeModel
import kotlinx.android.synthetic.main.view_preview_image_card.view.*
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PreviewCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    // attrs is forwarded to the superclass
    ConstraintLayout(context, attrs, defStyleAttr), KoinComponent {

    /**
     * Koin's inject is lazy, so the loader is only resolved the first time a bind has no bitmap.
     */
    private val imageLoader: ImageLoader by inject()

    init {
        ViewUtils.inflateInto(this, R.layout.view_preview_image_card, true)
    }

    private fun setStepNumber(number: Int?) {
        stepNumberTextView.visibility = View.VISIBLE
        stepNumberTextView.text = number.toString()
    }

    private fun setThemeModel(themeModel: ThemeModel) {
        // The number, background and border styles for the step counter all go onto the same text
        // view; the safe call skips them when that view is absent.
        stepNumberTextView?.let {
            ThemeStyler.applyElementStyle(
                it,
                ThemeStyler.ThemeElement.stepCounterNumber,
                themeModel
            )
            ThemeStyler.applyElementStyle(
                it,
                ThemeStyler.ThemeElement.stepCounterBackground,
                themeModel
            )
            ThemeStyler.applyElementStyle(
                it,
                ThemeStyler.ThemeElement.stepCounterBorder,
                themeModel
            )
        }

        ThemeStyler.applyElementStyle(description, ThemeStyler.ThemeElement.cardText, themeModel)
    }

    private fun setTitle(string: String?) {
        description.visibility = View.VISIBLE
        description.text = string
    }

    fun bind(card: Pair<PreviewImageCardModel, Bitmap?>, cardStyle: TextMode) {

        // Styling runs before any content or visibility change on every bind.
        setThemeModel(ThemeModel.from(card.first.theme))

        val mediaInfo = card.first.media
        // A supplied bitmap is shown directly; only without one does the loader fetch the media
        // URI with the draft placeholder drawable, and a missing media or URI passes null to it.
        card.second?.let {
            cardImage.setImageBitmap(it)
        } ?: imageLoader.loadPlaceholder(
            mediaInfo?.uri?.toString(),
            cardImage,
            R.drawable.draft_placeholder
        )

        // Only STEP cards show a number; other types use INVISIBLE, which keeps the badge's space
        // in the layout, and clear its text so no number from an earlier bind remains.
        if (card.first.type == Step.StepType.STEP) {
            setStepNumber(card.first.stepNumber)
        } else {
            stepNumberTextView.visibility = View.INVISIBLE
            stepNumberTextView.text = null
        }

        // Outside text mode the description is hidden and its text cleared.
        if (cardStyle == TextMode.Text) {
            setTitle(card.first.title)
        } else {
            // GONE, unlike the badge's INVISIBLE, takes the description out of the layout
            // entirely.
            description.visibility = View.GONE
            description.text = null
        }

    }
}
