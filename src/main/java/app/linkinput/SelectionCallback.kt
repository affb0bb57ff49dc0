/*
 * One callback that carries the chosen FrameStyle to the implementer.
 */
package app.linkinput

import app.preview.model.FrameStyle

interface SelectionCallback {
    fun onItemSelected(frameStyle: FrameStyle)
}
