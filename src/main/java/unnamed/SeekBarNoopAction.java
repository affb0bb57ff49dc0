/*
 * Seek bar callback that does nothing in either mode; it casts the argument to SeekBar and returns
 * Unit.
 */
package unnamed;

import android.widget.SeekBar;

public final class SeekBarNoopAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    /**
     * Shared instances, one for each mode, so callers need not build new objects.
     */
    public static final SeekBarNoopAction defaultInstance = new SeekBarNoopAction(0);
    public static final SeekBarNoopAction alternateInstance2 = new SeekBarNoopAction(1);

    public final int mode;

    public SeekBarNoopAction(int mode) {
        super(1);
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (mode) {
            case 0: {
                SeekBar seekBar = (SeekBar) p1;
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                SeekBar seekBar = (SeekBar) p1;
                return kotlin.Unit.INSTANCE;
            }
        }
        // Only modes 0 and 1 exist; other modes throw a NullPointerException.
        throw null;
    }
}
