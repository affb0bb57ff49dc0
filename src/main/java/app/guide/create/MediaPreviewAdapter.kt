/*
 * Base RecyclerView adapter over GuideCreateItem rows that gives stable ids and plays, pauses or
 * resets each row's MediaPreview, which subclasses supply through getPreview. The items list
 * drives the count and every per-position lookup. Koin lookups go through the global context.
 */
package app.guide.create

import androidx.recyclerview.widget.RecyclerView
import app.guide.model2.Step
import app.guide.model2.GuideCreateCardModel
import app.guide.model2.GuideCreateItem
import com.valrivel.widget.MediaPreview
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

abstract class MediaPreviewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), KoinComponent {

    var items = mutableListOf<GuideCreateItem>()
    /**
     * Set only in onAttachedToRecyclerView; reading it before the adapter is attached throws.
     */
    lateinit var recyclerView: RecyclerView

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long {
        val wrapper: GuideCreateItem? = items.getOrNull(position)
        // Card rows with a stepId use it; other rows, or a position past the end, get
        // Int.MAX_VALUE minus the view type, so view type 2 gives 2147483645.
        return (wrapper as? GuideCreateCardModel)?.stepId?.toLong()
            ?: (Int.MAX_VALUE - getItemViewType(position)).toLong()
    }

    fun getMediaType(position: Int): Step.StepType = items[position].cardType

    /**
     * Get a reference to the MediaPreview of a preview view holder.
     */
    abstract fun getPreview(position: Int): MediaPreview?

    fun pausePreview(position: Int) { getPreview(position)?.pause() }

    fun playPreview(position: Int) { getPreview(position)?.playOrReplay(true) }

    fun setPreviewMuted(position: Int, playOrReplay: Boolean = true) {
        getPreview(position)?.playOrReplay(playOrReplay)
    }

    /**
     * Stop the playing previews.
     * @param currentPreviewPosition the position of the current preview
     */
    fun pauseOtherPreviews(currentPreviewPosition: Int = RecyclerView.NO_POSITION) {
        // Resets and reloads the thumbnail of every row except currentPreviewPosition; the default
        // NO_POSITION resets all rows.
        items.forEachIndexed { i, _ ->
            if (i != currentPreviewPosition) {
                getPreview(i)?.let {
                    it.resetPlayer()
                    it.loadPreviewThumbnail()
                }
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun getKoin(): Koin = org.koin.core.context.GlobalContext.get()
}
