package app.guide.camera

import app.camera.action.CaptureType

/**
 * Mutable singleton state shared by all callers for the process lifetime.
 */
object CameraDefaults {
    var counter: Int = 0

    var facing: b.p.a.r.e = b.p.a.r.e.BACK

    var captureMode: CaptureType = CaptureType.PHOTO
}
