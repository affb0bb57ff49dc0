/*
 * Reacts to a Long media id for the AdvancedModeFragment in host. It looks up the card item for
 * the fragment's current step type and step position. If one is found, it pushes frame-rate values
 * into the adapter's trim for the page shown in the view pager. Kind 0 first resets the step's
 * output fps in the guide view model to the item's default fps, while kind 1 only refreshes the
 * trim from the stored values.
 */
package unnamed;

import app.editor.advanced.AdvancedModeFragment;
import app.guide.model2.MediaInfo;

public final class BoomerangCloseObserver extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Object, kotlin.Unit> {
    // Picks which of the merged bodies invoke() runs.
    public final int kind;
    public final Object host;
    public final Object payload;

    @Override
    public final kotlin.Unit invoke(Object p1) {
        switch (this.kind) {
            case 0:
                // p1 must be a Long, or the cast throws ClassCastException.
                MediaInfo mediaItem2 = ((AdvancedModeFragment) this.host).getGuideViewModel().getCardItem(((AdvancedModeFragment) this.host).getStepType(), ((AdvancedModeFragment) this.host).getStepPosition(), ((Long) p1).longValue());
                // With no card item for this id, step type and position, nothing changes and Unit
                // is still returned.
                if (mediaItem2 != null) {
                    ((AdvancedModeFragment) this.host).getGuideViewModel().setStepOutputFps(((Long) p1).longValue(), ((AdvancedModeFragment) this.host).getStepType(), ((AdvancedModeFragment) this.host).getStepPosition(), mediaItem2.getDefaultFps(), mediaItem2.getDefaultFps());
                    AdvancedModeFragment.requireAdapter((AdvancedModeFragment) this.host).setTrim(((AdvancedModeFragment) this.host).binding().viewPager.getCurrentItem(), mediaItem2.getDefaultFps(), mediaItem2.getDefaultFps());
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                MediaInfo mediaItem = ((AdvancedModeFragment) this.host).getGuideViewModel().getCardItem(((AdvancedModeFragment) this.host).getStepType(), ((AdvancedModeFragment) this.host).getStepPosition(), ((Long) p1).longValue());
                if (mediaItem != null) {
                    // The trim gets the default fps and the output fps, and falls back to the
                    // default when the output fps is null. For example, default 30 and output 15
                    // give setTrim(page, 30, 15), while an unset output gives setTrim(page, 30,
                    // 30).
                    AdvancedModeFragment.requireAdapter((AdvancedModeFragment) this.host).setTrim(((AdvancedModeFragment) this.host).binding().viewPager.getCurrentItem(), mediaItem.getDefaultFps(), mediaItem.getOutputFps() != null ? mediaItem.getOutputFps().intValue() : mediaItem.getDefaultFps());
                }
                return kotlin.Unit.INSTANCE;
            default:
                throw null;
        }
    }

    public BoomerangCloseObserver(int i, Object obj, Object obj2) {
        super(1);
        this.kind = i;
        this.host = obj;
        this.payload = obj2;
    }
}
