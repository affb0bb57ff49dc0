/*
 * Tracks a drag on a VoiceOverFragment. Kind 0 sets the fragment's isPlaybackActive flag when
 * tracking starts. Kind 1 clears the flag when tracking ends and then syncs the view model's
 * position and UI state.
 */
package unnamed;

import app.playback.PlaybackState;
import app.playback.PlaybackViewModel;
import app.playback.VoiceOverFragment;
import app.util.ViewUtils;

public final class SeekBarTrackingListener extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Object, kotlin.Unit> {
    // Picks which of the merged bodies invoke() runs.
    public final int kind;
    public final Object host;

    @Override
    public final kotlin.Unit invoke(Object p1) {
        switch (this.kind) {
            case 0:
                ((VoiceOverFragment) this.host).isPlaybackActive = true;
                return kotlin.Unit.INSTANCE;
            case 1:
                ((VoiceOverFragment) this.host).isPlaybackActive = false;
                PlaybackViewModel viewModel = ((VoiceOverFragment) this.host).getViewModel();
                // The selected position is the selected index times the speed, rounded, so index
                // 10 at speed 1.5 gives 15.
                viewModel.getSelectedPosition().setValue(ViewUtils.INSTANCE.roundToInt(viewModel.getSelectedIndex() * viewModel.getSpeed()));
                PlaybackState state = viewModel.getUiStateLive().getValue();
                // A null UI state is left as it is. Otherwise the current state is set again
                // through setUiState.
                if (state != null) {
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(state, "playbackState.value ?: return");
                    viewModel.setUiState(state);
                }
                return kotlin.Unit.INSTANCE;
            default:
                // Any kind other than 0 or 1 throws a NullPointerException.
                throw null;
        }
    }

    public SeekBarTrackingListener(int i, Object obj) {
        super(1);
        this.kind = i;
        this.host = obj;
    }
}
