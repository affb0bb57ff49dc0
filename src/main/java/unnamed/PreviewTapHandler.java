package unnamed;

import com.valrivel.feature.guide.view.ValrivelPreviewActivity;

import app.guide.preview.ValrivelPreviewViewModel;
import app.guide.preview.PlaybackTrigger;

/**
 * Works on the host's ValrivelPreviewViewModel, so the host must be a ValrivelPreviewActivity.
 */
public final class PreviewTapHandler extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    // Picks which of the merged bodies invoke() runs.
    public final int kind;
    public final Object host;

    @Override
    public final kotlin.Unit invoke() {
        int i = 1;
        switch (this.kind) {
            case 0:
                ValrivelPreviewViewModel viewModel2 = ((ValrivelPreviewActivity) this.host).getViewModel();
                // With no last guide id, kind 0 does nothing.
                String guideId = viewModel2.getLastGuideId();
                if (guideId != null) {
                    Integer pos = viewModel2.getPositionsByGuide().get(guideId);
                    // A guide with no stored position counts as position 0.
                    int position = pos != null ? pos.intValue() : 0;
                    // The step back stops at 0: position 3 gives 2, and position 0 stays 0.
                    int next = Math.max(position - 1, 0);
                    // i starts at 1 and is cleared unless position is 0, so the branch below runs
                    // only at the first position. For example, position 0 keeps i at 1, and
                    // position 2 sets it to 0.
                    if (position != 0) {
                        i = 0;
                    }
                    if (i != 0) {
                        // At the first position, a login requirement or a short code sends a
                        // navigate-back event. Otherwise the guide id is posted as hashtag data
                        // and the next guide id is cleared.
                        if (viewModel2.getRequiresLogin() || viewModel2.getCurrentShortCode() != null) {
                            viewModel2.getNavigateBackEvents().setValue(kotlin.Unit.INSTANCE);
                        } else {
                            viewModel2.getHashtagData().setValue(guideId);
                            viewModel2.getNextGuideIdData().setValue(null);
                        }
                    }
                    // The position is saved on every path, and the whole position map is then
                    // republished so observers of positions see the change.
                    viewModel2.saveGuidePosition(guideId, next);
                    viewModel2.getPositions().setValue(viewModel2.getPositionsByGuide());
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                ValrivelPreviewViewModel viewModel = ((ValrivelPreviewActivity) this.host).getViewModel();
                // The last guide id can be null and is passed as it is.
                viewModel.onPlaybackEvent(viewModel.getLastGuideId(), PlaybackTrigger.Tap);
                return kotlin.Unit.INSTANCE;
            default:
                // Any kind other than 0 or 1 throws a NullPointerException.
                throw null;
        }
    }

    public PreviewTapHandler(int i, Object obj) {
        super(0);
        this.kind = i;
        this.host = obj;
    }
}
