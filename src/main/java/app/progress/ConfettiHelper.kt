package app.progress

import android.content.Context
import android.graphics.Color
import android.view.View
import nl.dionsegijn.konfetti.KonfettiView
import nl.dionsegijn.konfetti.models.Shape
import nl.dionsegijn.konfetti.models.Size

/**
 * Bursts confetti over konfettiView from the centre of anchor, when an emoji is picked; the
 * confetti use a fixed bright set of colours whatever the emoji.
 */
class ConfettiHelper {
    fun showConfetti(emoji: String, context: Context, konfettiView: KonfettiView, anchor: View) {
        val size = 8
        konfettiView.build()
            .addColors(Color.YELLOW, Color.MAGENTA, Color.CYAN, Color.GREEN)
            .setDirection(0.0, 359.0)
            .setSpeed(1f, 5f)
            .setFadeOutEnabled(true)
            .setTimeToLive(1200L)
            .addShapes(Shape.RECT, Shape.CIRCLE)
            .addSizes(Size(size, 5f))
            .setPosition(anchor.x + anchor.width / 2f, anchor.y + anchor.height / 2f)
            .burst(60)
    }
}
