/*
 * Defines a closed set of serializable filter choices: one genre, one mood, or the fixed clear and
 * shuffle singletons.
 */
package app.guide.model2

import java.io.Serializable

sealed class FilterItem : Serializable {

    data class GenreItem(val genre: MusicTheme) : FilterItem() {
        override fun toString(): String = "GenreItems(genre=$genre)"
    }

    data class MoodItem(val songMood: SongMood) : FilterItem() {
        override fun toString(): String = "MoodItems(songMood=$songMood)"
    }

    object ClearItem : FilterItem()

    object ShuffleItem : FilterItem()
}
