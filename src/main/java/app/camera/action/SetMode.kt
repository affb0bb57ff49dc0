package app.camera.action

import b.p.a.r.i

/**
 * Holds the same mode type that CameraState.getMode returns.
 */
internal data class SetMode(val mode: i) : CameraAction()
