package app.gif.render

/**
 * Every method except isInitialized is meant to run on the GL thread.
 */
interface Renderer {

    /**
     * isInitialized == true only if [init] is success called.
     */
    fun isInitialized(): Boolean

    /**
     * Call in GLThread
     */
    fun init()

    /**
     * Call in GLThread
     */
    fun draw(textureId: Int, timestamp: Long, textureMatrix: FloatArray)

    /**
     * Call in GLThread
     */
    fun onSizeChanged(width: Int, height: Int)

    /**
     * Call in GLThread
     */
    fun release()
}
