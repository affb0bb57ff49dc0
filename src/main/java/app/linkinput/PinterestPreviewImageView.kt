/*
 * Renders a miniature preview of a guide. setGuide applies the theme colours, the author, the
 * cover image or a theme-tinted placeholder, and the title. For the Partial image kind it also
 * shows a grid of the first cards and a count of the cards left out. Bitmaps are looked up in the
 * passed map by their URL strings, and a missing avatar is instead loaded through the injected
 * ImageLoader on the main dispatcher. Grid cells come from a private RecyclerView adapter that
 * binds each card with its bitmap and text mode.
 */
package app.linkinput

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.glide.ImageLoader
import app.guide.data.ImageKind
import app.guide.data.TextMode
import app.guide.data.cardsPerRow
import app.guide.data.rowsCount
import app.guide.model2.PreviewImageCardModel
import app.guide.model2.PreviewImageModel
import app.progress.ThemeStyler
import app.util.inflate
import app.util.normalizeColor
import app.util.parseColor
import app.util.withAlpha
import com.valrivel.android.R
import com.valrivel.data.models.ThemeModel
import com.valrivel.data.models.User
import kotlinx.android.synthetic.main.view_preview_image.view.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlin.math.min

class PinterestPreviewImageView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), KoinComponent {

  /**
   * Resolved lazily from Koin, so it is first fetched only when an avatar has to be loaded.
   */
  private val imageLoader: ImageLoader by inject()

  init {
    inflate(R.layout.view_preview_image, true)
  }

  suspend fun setGuide(
    guide: PreviewImageModel,
    layoutType: ImageKind,
    cardStyle: TextMode,
    guideMedias: HashMap<String, Bitmap>?
  ) {
    val themeModel = ThemeModel.from(guide.theme)

    setThemeModel(themeModel)

    guide.user?.let { user ->
      setUser(user, guideMedias?.get(user.photoUrl))
    }

    guideMedias?.get(guide.coverMedia?.uri?.toString().orEmpty())?.let { coverBitmap ->
      icon.setImageBitmap(coverBitmap)
    } ?: with(icon) {
      this.scaleType = ImageView.ScaleType.CENTER_INSIDE
      themeModel.primaryColor?.parseColor()?.let { gridColor ->
        val drawable = context.getDrawable(R.drawable.ic_preview_placeholder)
        drawable?.setTint(gridColor)
        icon.setImageDrawable(drawable)
        this@PinterestPreviewImageView.coverImagePlaceholderBackground.isVisible = true
        this@PinterestPreviewImageView.coverImagePlaceholderBackground.setImageDrawable(
          gridColor.withAlpha()
            .let { gridColorWithAlpha ->
              ColorDrawable(gridColorWithAlpha)
            }
        )
      }
    }
    setTitle(guide.title)

    // Partial layouts force the cover and its placeholder to a square ratio before the card grid
    // is shown.
    if (layoutType == ImageKind.Partial) {
      (icon.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "1"
      (coverImagePlaceholderBackground.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio =
        "1"

      guide.cards?.let { cards ->
        val maxGridSize = cardStyle.cardsPerRow * cardStyle.rowsCount
        // Example: 3 per row and 2 rows give 6 slots; with 4 cards all 4 are shown, and with 10
        // cards only the first 6.
        val currentGridSize = min(maxGridSize, cards.size)
        val cardsInMiniatureFormat = cards.subList(0, currentGridSize)

        val gridLayoutManager = GridLayoutManager(context, cardStyle.cardsPerRow)
        val cardAdapter = CardAdapter(cardsInMiniatureFormat.map { card ->
          Pair(card, guideMedias?.get(card.media?.uri.toString()))
        }, cardStyle)

        gridView.isVisible = true
        gridView.adapter = cardAdapter
        gridView.layoutManager = gridLayoutManager
        gridView.setHasFixedSize(true)
      }

      // Cards that do not fit in the miniature grid
      val moreCards = (guide.cardCount ?: 0) - (cardStyle.cardsPerRow * cardStyle.rowsCount)
      // The count is measured against the full grid size, not against the cards shown. Example: a
      // cardCount of 10 with a 3 by 2 grid gives 4 in the label; a missing cardCount counts as 0,
      // so the label stays hidden.
      if (moreCards > 0) {
        themeModel.secondaryColor?.normalizeColor()?.let { secondaryColor ->
          viewMoreCards.setTextColor(Color.parseColor(secondaryColor))
        }
        themeModel.primaryColor?.normalizeColor()?.let { primaryColor ->
          val bgColor = Color.parseColor(primaryColor)
          viewMoreCards.setBackgroundColor(bgColor.withAlpha())
        }

        viewMoreCards.isVisible = true
        viewMoreCards.text =
          resources.getString(R.string.preview_additional_cards, moreCards)
      }
    }
  }

  suspend fun setUser(user: User?, bitmap: Bitmap?) {
    // A null user leaves the avatar and name unchanged.
    user ?: return

    avatarName.text = user.username

    // A supplied bitmap is used directly; otherwise the photo URL is loaded into the avatar on the
    // main thread, with the default avatar as the placeholder.
    bitmap?.let {
      avatar.setImageBitmap(it)
    } ?: withContext(Dispatchers.Main) {
      imageLoader.loadPlaceholder(user.photoUrl, avatar, R.drawable.ic_default_avatar)
    }
  }

  /**
   * Styles only the root background, the author name and the title text from the theme; the
   * more-cards label is coloured separately in setGuide.
   */
  private fun setThemeModel(model: ThemeModel) {
    ThemeStyler.applyElementStyle(this, ThemeStyler.ThemeElement.background, model)
    ThemeStyler.applyElementStyle(avatarName, ThemeStyler.ThemeElement.avatarName, model)
    ThemeStyler.applyElementStyle(description, ThemeStyler.ThemeElement.title, model)
  }

  private fun setTitle(title: String?) {
    description.text = title
  }

  /**
   * Fixed-list adapter: each item pairs a card with its bitmap or null, and every cell is a new
   * PreviewCardView bound with the shared text mode.
   */
  private class CardAdapter(
    private val cards: List<Pair<PreviewImageCardModel, Bitmap?>>,
    private val cardStyle: TextMode
  ) : RecyclerView.Adapter<CardAdapter.CardViewHolder>() {

    override fun getItemCount(): Int = cards.size

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
      val cardModel = cards[position]

      holder.cardView.bind(cardModel, cardStyle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder =
      CardViewHolder(PreviewCardView(parent.context))

    class CardViewHolder(val cardView: PreviewCardView) : RecyclerView.ViewHolder(cardView)
  }

}
