/*
 * Adds a picked sticker to the current card through the view model, then puts the resulting media
 * on the current pager page. A failure shows a short error Snackbar, but the replacement is still
 * attempted with the returned entity. The replacement is skipped only when that entity cannot be
 * converted to media info.
 */
package app.editor.advanced

import androidx.viewpager2.widget.ViewPager2
import app.guide.create2.GuideCreateViewModel
import app.sticker.model.StickerMediaDescriptor
import com.google.android.material.snackbar.Snackbar
import com.valrivel.android.R

class StickerSelectedObserver(
    val fragment: AdvancedModeFragment
) : Function1<Pair<Long, StickerMediaDescriptor>, Unit> {
    override fun invoke(value: Pair<Long, StickerMediaDescriptor>): Unit {
        (fragment.viewModel as GuideCreateViewModel).addSticker(
            value.first,
            fragment.cardType,
            fragment.currentCardId, value.second
        ) { success, entity ->

            if (!success) {
                Snackbar.make(
                    fragment.binding.root,
                    fragment.requireContext().getString(R.string.sticker_download_error),
                    Snackbar.LENGTH_SHORT
                ).show()
            }
            fragment.viewModel.toMediaInfo(entity)?.apply {
                fragment.requireAdapter()
                    .replaceMedia(
                        fragment.requireView().findViewById<ViewPager2>(R.id.viewPager).currentItem,
                        this
                    )
            }
        }
    }
}
