package unnamed;

import android.os.Build;
import android.widget.SeekBar;

import app.playback.VoiceOverFragment;

import com.valrivel.android.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * classId 0 takes a length and sizes the playProgress bar; 1 takes a position and moves the thumb.
 * host must be a VoiceOverFragment.
 */
public final class PlaybackSeekBarListener extends Lambda<Unit> implements Function1<Number, Unit> {
    public final int classId;
    public final Object host;

    public PlaybackSeekBarListener(int i, Object obj) {
        super(1);
        this.classId = i;
        this.host = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(Number num) {
        int i = this.classId;
        if (i != 0) {
            if (i == 1) {
                int intValue = num.intValue();
                VoiceOverFragment voiceOverFragment = (VoiceOverFragment) this.host;
                // The bar is moved only while isPlaybackActive is false.
                if (!voiceOverFragment.isPlaybackActive) {
                    // setProgress with an animate flag exists from API 24; older versions set the
                    // value without it.
                    if (Build.VERSION.SDK_INT >= 24) {
                        ((SeekBar) voiceOverFragment._$_findCachedViewById(R.id.playProgress)).setProgress(intValue, true);
                    } else {
                        SeekBar seekBar = (SeekBar) voiceOverFragment._$_findCachedViewById(R.id.playProgress);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(seekBar, "playProgress");
                        seekBar.setProgress(intValue);
                    }
                }
                return Unit.INSTANCE;
            }
            throw null;
        }
        int intValue2 = num.intValue();
        VoiceOverFragment voiceOverFragment2 = (VoiceOverFragment) this.host;
        SeekBar seekBar2 = (SeekBar) voiceOverFragment2._$_findCachedViewById(R.id.playProgress);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(seekBar2, "playProgress");
        // max is stored before the sign check, so a negative value still becomes the max.
        seekBar2.setMax(intValue2);
        boolean visible = true;
        // 0 or above shows the bar (VISIBLE). A negative value hides it with INVISIBLE, which
        // keeps its layout space.
        if (intValue2 < 0) {
            visible = false;
        }
        if (visible) {
            SeekBar seekBar3 = (SeekBar) voiceOverFragment2._$_findCachedViewById(R.id.playProgress);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(seekBar3, "playProgress");
            seekBar3.setVisibility(0);
        } else {
            SeekBar seekBar4 = (SeekBar) voiceOverFragment2._$_findCachedViewById(R.id.playProgress);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(seekBar4, "playProgress");
            seekBar4.setVisibility(4);
        }
        return Unit.INSTANCE;
    }
}
