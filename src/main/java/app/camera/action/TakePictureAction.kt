package app.camera.action

/**
 * Has no fields, so one shared instance serves every request.
 */
internal object TakePictureAction : CameraAction()
