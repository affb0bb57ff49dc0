/*
 * Seek bar start and stop callbacks for a FormatsPreviewSeekbarView, chosen by mode; the SeekBar
 * argument is unused. The two modes share the view's tracking and userSeeking fields, so mode 1
 * depends on what mode 0 recorded when the touch began.
 */
package unnamed;

import android.widget.SeekBar;

import com.valrivel.widget.FormatsPreviewSeekbarView;

public final class PreviewSeekBarAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final int mode;
    public final Object owner;

    public PreviewSeekBarAction(int mode, Object owner) {
        super(1);
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (mode) {
            case 0: {
                SeekBar seekBar = (SeekBar) p1;
                ((FormatsPreviewSeekbarView) owner).tracking = ((FormatsPreviewSeekbarView) owner).autoPlay;
                ((FormatsPreviewSeekbarView) owner).userSeeking = true;
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                SeekBar seekBar = (SeekBar) p1;
                ((FormatsPreviewSeekbarView) owner).userSeeking = false;
                // The listener is told only if autoplay was on when the drag began; with no
                // listener set, nothing else happens.
                if (((FormatsPreviewSeekbarView) owner).tracking) {
                    FormatsPreviewSeekbarView.SeekbarListener seekbarListener = ((FormatsPreviewSeekbarView) owner).seekbarListener;
                    if (seekbarListener != null) {
                        seekbarListener.onSeekStarted();
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
        }
        // Any mode other than 0 or 1 throws a NullPointerException.
        throw null;
    }
}
