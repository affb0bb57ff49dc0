/*
 * Maps the ordinal of a step card's type to a tag, a duration limit and a capture type, then asks
 * the activity for camera permission with them.
 */
package app.guide.create

import app.camera.action.CaptureType
import app.guide.model2.Step
import com.valrivel.feature.guide.GuideCreateActivity

class CreateMediaReference(val activity: GuideCreateActivity) : (Step) -> Unit {

    override fun invoke(card: Step) {
        val mediaTypes = card.type.getMediaTypes()

        // Chosen by the position of the card's type within its enum.
        val tag = when (card.type.ordinal) {
            // Only ordinals 0, 2 and 3 pass; any other, such as 1, throws IllegalStateException
            // before any request.
            0 -> 1
            2, 3 -> 4
            else -> error("Invalid step type")
        }

        // Ordinal 0 gets 5 seconds with video capture; ordinals 2 and 3 get 60 with none.
        val maxDurationSeconds = when (card.type.ordinal) {
            0 -> 5
            else -> 60
        }

        val captureType = when (card.type.ordinal) {
            0 -> CaptureType.VIDEO
            else -> null
        }

        activity.requestCameraPermission(
            mimeTypes = mediaTypes,
            tag = tag,
            maxDurationSeconds = maxDurationSeconds,
            captureType = captureType
        )
    }

}
