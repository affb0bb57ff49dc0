/*
 * Screen view for the camera, in the Guide Create category, with no parameters.
 */
package app.analytics.screen.screens

class CameraScreen: ScreenEvent("Camera", "Guide Create", emptyMap())
