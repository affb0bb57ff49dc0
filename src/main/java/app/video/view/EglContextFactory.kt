/*
 * Creates the OpenGL ES contexts for a GLSurfaceView, asking for client version 2 with no shared
 * context. It also destroys them, turning a failed destroy into a logged error and an exception
 * that carries the EGL error code.
 */
package app.video.view

import android.annotation.SuppressLint
import android.opengl.EGL14
import android.opengl.GLSurfaceView
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLContext
import javax.microedition.khronos.egl.EGLDisplay
import timber.log.Timber

class EglContextFactory : GLSurfaceView.EGLContextFactory {
    @SuppressLint("InlinedApi")
    override fun createContext(egl: EGL10, display: EGLDisplay, eglConfig: EGLConfig): EGLContext {
        // The attribute list is key/value pairs ended by EGL_NONE; here it asks for an ES 2.0
        // context.
        val contextAttrs = intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE)
        return egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, contextAttrs)
    }
    override fun destroyContext(egl: EGL10, display: EGLDisplay, context: EGLContext) {
        if (!egl.eglDestroyContext(display, context)) {
            Timber.e("Failed to destroy EGL context: display:$display context: $context")
            throw RuntimeException("eglDestroyContext" + egl.eglGetError())
        }
    }
}
