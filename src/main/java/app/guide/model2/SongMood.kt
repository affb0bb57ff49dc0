/*
 * Enumerates the song moods, each tied to a display-name string resource and a color resource that
 * it exposes through ColorDisplayable.
 */
package app.guide.model2

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.valrivel.android.R

/**
 * Both values are Android resource ids, not literal text or colors.
 */
enum class SongMood(@StringRes override val displayNameRes: Int, @ColorRes override val colorRes: Int) : ColorDisplayable {
    Energetic(R.string.energetic, R.color.color_energetic),
    Epic(R.string.epic, R.color.color_epic),
    Funny(R.string.funny, R.color.color_funny),
    Happy(R.string.happy, R.color.color_happy),
    Laidback(R.string.laid_back, R.color.color_laidback),
    Quirky(R.string.quirky, R.color.color_quirky),
    Relaxing(R.string.relaxing, R.color.color_relaxing),
    Sentimental(R.string.sentimental, R.color.color_sentimental)
}
