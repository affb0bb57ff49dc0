/*
 * Contract for preparing, starting, stopping and releasing a recorder.
 */
package app.audio.recorder

import java.io.File

interface Recorder {
    fun release()
    fun prepare(outputFile: File,  maxDuration: Int)
    fun start()
    fun stop()
}
