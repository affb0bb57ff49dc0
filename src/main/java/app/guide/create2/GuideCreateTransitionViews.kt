/*
 * Holds the views used by a guide create transition; every entry may be null.
 */
package app.guide.create2

import android.view.View

data class GuideCreateTransitionViews(
    val mediaView: View?,
    val colorAdjustView: View?,
    val fadeOutViews: List<View?>,
)
