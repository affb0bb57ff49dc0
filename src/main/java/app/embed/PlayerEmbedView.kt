/*
 * Shows a guide preview card for the player embed, built like the blog card but themed. setGuide
 * fills the title, shows the step number only for STEP pages and loads the media thumbnail. When
 * the guide is not null, it also styles the container, the step counter and the title from the
 * guide's theme. Detaching pauses the media.
 */
package app.embed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.guide.model2.ValrivelPreviewPageModel
import app.guide.model2.Step
import app.progress.ThemeStyler
import app.util.ViewUtils
import com.valrivel.android.R
import com.valrivel.data.models.ThemeModel
import com.valrivel.widget.MediaPreview
import com.valrivel.widget.autosize.AutoSizeTextView

class PlayerEmbedView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0): ConstraintLayout(context, attrs, defStyle) {
    init {
        ViewUtils.inflate(this, R.layout.view_player_embed, true)
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * The step counter gets three separate style passes, for number, background and border, all on
     * the same TextView.
     */
    private fun setThemeModel(themeModel: ThemeModel) {
        ThemeStyler.applyElementStyle(findViewById<View>(R.id.container), ThemeStyler.ThemeElement.background, themeModel)
        ThemeStyler.applyElementStyle(findViewById<TextView>(R.id.stepNumber), ThemeStyler.ThemeElement.stepCounterNumber, themeModel)
        ThemeStyler.applyElementStyle(findViewById<TextView>(R.id.stepNumber), ThemeStyler.ThemeElement.stepCounterBackground, themeModel)
        ThemeStyler.applyElementStyle(findViewById<TextView>(R.id.stepNumber), ThemeStyler.ThemeElement.stepCounterBorder, themeModel)
        ThemeStyler.applyElementStyle(findViewById<AutoSizeTextView>(R.id.cardTitle), ThemeStyler.ThemeElement.cardText, themeModel)
    }

    /**
     * Pausing comes before the superclass detach, so playback stops as the card leaves the window.
     */
    override fun onDetachedFromWindow() {
        findViewById<MediaPreview>(R.id.mediaPreview).pause()
        super.onDetachedFromWindow()
    }

    fun setGuide(guide: ValrivelPreviewPageModel?) {
        findViewById<TextView>(R.id.stepNumber).visibility = if (guide?.type == Step.StepType.STEP) View.VISIBLE else View.GONE
        findViewById<AutoSizeTextView>(R.id.cardTitle).text = guide?.title?.plainText
        findViewById<MediaPreview>(R.id.mediaPreview).setMediaSource(listOfNotNull(guide?.media))
        findViewById<MediaPreview>(R.id.mediaPreview).loadPreviewThumbnail()
        // A null guide clears the title and media but keeps whatever theme was applied last.
        guide?.let {
            setThemeModel(ThemeModel.Companion.from(it.theme))
        }
    }
}
