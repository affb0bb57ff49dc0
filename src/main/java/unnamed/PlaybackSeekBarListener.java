/*
 * Drives the voice-over playProgress seek bar from two number streams. One sets the bar's range
 * and visibility from the audio length. The other moves the thumb to the current position unless
 * playback is flagged active. Both read the bar through the fragment's view cache on each call.
 */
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

    public PlaybackSeekBarListener(int action, Object voiceOverFragment) {
        super(1);
        this.classId = action;
        this.host = voiceOverFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(Number num) {
        int i = this.classId;
        if (i != 0) {
            if (i == 1) {
                // intValue drops any fraction; for example, 1520.9 becomes 1520.
                int intValue = num.intValue();
                VoiceOverFragment voiceOverFragment = (VoiceOverFragment) this.host;
                // Position updates are ignored while isPlaybackActive is true, so the bar keeps
                // its current position during that time.
                if (!voiceOverFragment.isPlaybackActive) {
                    // API 24 added the animated setProgress overload; older devices jump straight
                    // to the value.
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
        int max = num.intValue();
        VoiceOverFragment voiceOverFragment = (VoiceOverFragment) this.host;
        SeekBar playProgress = (SeekBar) voiceOverFragment._$_findCachedViewById(R.id.playProgress);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(playProgress, "playProgress");
        // The max is applied before the visibility check, even when it is negative.
        playProgress.setMax(max);
        boolean visible = true;
        // A negative length hides the bar with View.INVISIBLE (4), and zero or more shows it. For
        // example, -1 hides it, while 0 and 30000 show it.
        if (max < 0) {
            visible = false;
        }
        if (visible) {
            SeekBar seekBar = (SeekBar) voiceOverFragment._$_findCachedViewById(R.id.playProgress);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(seekBar, "playProgress");
            seekBar.setVisibility(0);
        } else {
            SeekBar seekBar = (SeekBar) voiceOverFragment._$_findCachedViewById(R.id.playProgress);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(seekBar, "playProgress");
            seekBar.setVisibility(4);
        }
        return Unit.INSTANCE;
    }
}
