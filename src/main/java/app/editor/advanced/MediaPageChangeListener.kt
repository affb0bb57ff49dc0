/*
 * TrimRangeObserver posts this onto the pager. When it runs, it applies the stored trim's start
 * and end to the page that is current at that moment, not at posting time.
 */
package app.editor.advanced

import androidx.viewpager2.widget.ViewPager2
import app.guide.model2.Effect

class MediaPageChangeListener(
    private val owner: TrimRangeObserver,
    private val trim: Effect.Trim,
) : (ViewPager2) -> Unit {

    override fun invoke(vp: ViewPager2) {
        // updateSeek follows trim.apply.
        owner.fragment.requireAdapter()
            .setMediaRange(
                mediaId = trim.id,
                index = vp.currentItem,
                startMs = trim.startMs,
                endMs = trim.endMs,
                updateSeek = trim.apply,
            )
    }
}
