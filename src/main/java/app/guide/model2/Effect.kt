/*
 * Models edit effects as a sealed hierarchy, so an exhaustive when must handle all six cases; each
 * carries an id, and all but Cut carry an apply flag.
 */
package app.guide.model2

import app.edit.filter.FilterType
import app.guide.model.MediaType

sealed class Effect() {
    /**
     * Both bounds may be null; apply defaults to false and playWhenReady to true.
     */
    data class Trim(
        val id: Long,
        val startMs: Long?,
        val endMs: Long?,
        val apply: Boolean = false,
        val playWhenReady: Boolean = true,
    ) : Effect()

    data class Cut(
        val id: Long,
        val cutRangesMs: List<LongRange>
    ) : Effect()

    data class Speed(
        val id: Long,
        val type: MediaType?,
        val value: Float,
        val apply: Boolean
    ) : Effect()

    data class Fps(
        val id: Long,
        val value: Int,
        val apply: Boolean
    ) : Effect()

    data class Filter(
        val id: Long,
        val filter: FilterType,
        val apply: Boolean,
    ) : Effect()

    data class Overlay(
        val id: Long,
        val effect: VideoOverlayEffectItem?,
        val apply: Boolean
    ) : Effect()
}
