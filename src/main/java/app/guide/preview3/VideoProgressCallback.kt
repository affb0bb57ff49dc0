/*
 * Lets a host receive position updates and plain progress values.
 */
package app.guide.preview3

import app.guide.preview.base.PositionListener

interface VideoProgressCallback : PositionListener {

    fun reportProgress(progress: Long)
}
