package app.editor.advanced

import app.guide.model2.Effect
import app.util.postAction

/**
 * Observer that applies a trim range to the pager's current page once the pager has posted.
 */
class TrimRangeObserver(
    val fragment: AdvancedModeFragment,
) : (Effect.Trim) -> Unit {

    override fun invoke(trim: Effect.Trim) {
        // Posting defers the read of currentItem until the pager's pending work has run.
        fragment.getBinding().viewPager.postAction(MediaPageChangeListener(this, trim))
    }
}
