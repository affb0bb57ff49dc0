/*
 * Shows the bookmark icon as filled or empty when a saved-state pair arrives for this fragment's
 * guide.
 */
package app.guide.preview

import android.widget.ImageView
import com.valrivel.android.R

class BookmarkObserver(
        private val fragment: GuidePreviewFragment
) : Function1<Pair<String, Boolean>, Unit> {

    override fun invoke(pair: Pair<String, Boolean>) {
        val itemId = pair.first
        val isSaved = pair.second
        // Pairs for other guide ids are skipped, e.g. (otherId, true) leaves this icon unchanged.
        if (itemId == fragment.guideId) {
            fragment.requireView().findViewById<ImageView>(R.id.bookmarkButton)!!.run {
                if (isSaved) {
                    setImageResource(R.drawable.ic_bookmark_filled)
                } else {
                    setImageResource(R.drawable.ic_bookmark)
                }
            }
        }
    }
}
