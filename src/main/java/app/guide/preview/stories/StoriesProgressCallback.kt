package app.guide.preview.stories

import app.guide.preview.base.PositionListener

/**
 * A listener used to communicate with the host activity during rendering
 */
interface StoriesProgressCallback : PositionListener {

    /**
     * Sets the duration of the story at [index]
     * @param index index of the story frame
     * @param duration duration of the story
     */
    fun setStoryDuration(index: Int, duration: Long)

    /**
     * Sets the number of stories
     */
    fun setStoryCount(count: Int)

}
