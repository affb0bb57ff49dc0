/*
 * Reacts to a like-state update for the fragment's own guide: when liked with an emoji, it bursts
 * confetti from the like button, then updates the shown reaction with animation.
 */
package app.guide.preview

import android.widget.ImageView
import com.valrivel.android.R
import nl.dionsegijn.konfetti.KonfettiView

class LikeConfettiLambda(private val fragment: GuidePreviewFragment) : (ValrivelPreviewViewModel.LikeState) -> Unit {
    override fun invoke(state: ValrivelPreviewViewModel.LikeState) {
        val guideId = state.guideId
        val liked = state.liked
        val emoji = state.emoji
        // make sure event is from this guide
        if (guideId == fragment.guideId) {
            val context = fragment.context
            if (liked && emoji != null && context != null) {
                fragment.eventHub.burst(emoji, context,
                        fragment.requireView().findViewById<KonfettiView>(R.id.konfettiView),
                        fragment.requireView().findViewById<ImageView>(R.id.likeButton))
            }
            // Also runs for unlikes and for states without an emoji, which get no burst.
            fragment.updateEmojiReaction(liked, emoji, animate = true)
        }
    }
}
