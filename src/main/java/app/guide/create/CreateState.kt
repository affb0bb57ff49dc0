package app.guide.create

import app.camera.action.CaptureType
import com.valrivel.feature.guide.GuideCreateActivity

/**
 * What the camera is opened with once its permissions are settled: the media types, the request
 * code of its result, the longest video in seconds and the capture mode to start in.
 */
class CreateState(
    val outer: GuideCreateActivity,
    val mimeTypes: Array<String>,
    val layoutRes: Int,
    val maxPictureArea: Int,
    val captureType: CaptureType?
)
