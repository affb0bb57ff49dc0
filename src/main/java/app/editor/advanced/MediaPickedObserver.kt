/*
 * Handles a media picker result, then passes the first entity and the full list to
 * onEntitiesReady. An empty list is ignored. A single pick runs the callback at once; otherwise
 * the first entity's media may replace the current page's media, and the callback runs in a
 * delayed post on the pager after any video preview refresh.
 */
package app.editor.advanced

import androidx.viewpager2.widget.ViewPager2
import app.guide.model.MediaType
import app.guide.model2.MultipleMediaConfig
import app.selredex.entity.LocalMediaEntity
import app.util.ViewUtils
import app.util.isSingle
import com.valrivel.android.R

class MediaPickedObserver(
    val fragment: AdvancedModeFragment,
    val onEntitiesReady: (entity: LocalMediaEntity, entities: List<LocalMediaEntity>) -> Unit,
    val cardState: MultipleMediaConfig?
) : Function1<List<LocalMediaEntity>, Unit> {
    override fun invoke(entities: List<LocalMediaEntity>) {
        if (entities.isEmpty()) return

        val firstEntity = entities.first()

        when {
            entities.isSingle() -> {
                // Flushes pending child fragment transactions before the callback acts on the UI.
                fragment.childFragmentManager.executePendingTransactions()
                onEntitiesReady(firstEntity, entities)
            }
            else -> {
                val mediaInfo =
                    fragment.viewModel.toMediaInfo(firstEntity)
                // If the first entity cannot be converted, the callback never runs for a
                // multi-pick.
                mediaInfo?.let { media ->
                    fragment.childFragmentManager.executePendingTransactions()
                    // With no card config the media is replaced; with one, only if
                    // replaceMediaOnSelect is set.
                    if (cardState == null || cardState.replaceMediaOnSelect) {
                        fragment.requireAdapter().resetPreviews()
                        fragment.requireAdapter().replaceMedia(
                            fragment.requireView().findViewById<ViewPager2>(R.id.viewPager).currentItem,
                            media
                        )
                    }
                    ViewUtils.postDelayed(fragment.requireView().findViewById<ViewPager2>(R.id.viewPager)) {
                        if (media.playbackType == MediaType.Video) {
                            fragment.requireAdapter().updatePreview(
                                fragment.binding.viewPager.currentItem
                            )
                        }
                        onEntitiesReady(firstEntity, entities)
                    }
                }
            }
        }
    }
}
