/*
 * Reacts to events in GuideCreateActivity. Kinds 0 and 1 show a long snackbar in the
 * baseFragmentContent frame saying the media is not supported or storage is low. Kind 2 asks for
 * camera permission to capture a step's media. The invoke argument is ignored in every case.
 */
package unnamed;

import android.widget.FrameLayout;

import app.camera.action.CaptureType;
import app.guide.model2.Step;

import com.google.android.material.snackbar.Snackbar;
import com.valrivel.android.R;
import com.valrivel.feature.guide.GuideCreateActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class GuideCreateResultHandler extends Lambda implements Function1 {
    public final int kind;
    public final Object activity;

    public GuideCreateResultHandler(int i, Object activity) {
        super(1);
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // A snackbar duration of 0 is Snackbar.LENGTH_LONG.
                Snackbar.make((FrameLayout) ((GuideCreateActivity) this.activity).findViewCached(R.id.baseFragmentContent),
                        ((GuideCreateActivity) this.activity).getString(R.string.media_not_supported), 0).show();
                return Unit.INSTANCE;
            case 1:
                Snackbar.make((FrameLayout) ((GuideCreateActivity) this.activity).findViewCached(R.id.baseFragmentContent),
                        ((GuideCreateActivity) this.activity).getString(R.string.low_storage), 0).show();
                return Unit.INSTANCE;
            case 2: {
                GuideCreateActivity guideCreateActivity = (GuideCreateActivity) this.activity;
                Step.StepType stepType = Step.StepType.STEP;
                String[] mediaTypes = stepType.getMediaTypes();
                // Both values hang on the ordinal of STEP: if STEP is the first constant, the
                // limit is 5 and the capture type VIDEO; otherwise it is 60 and null.
                int maxDuration = stepType.ordinal() != 0 ? 60 : 5;
                guideCreateActivity.getViewModel();
                // 9 is the request code passed along with the permission request.
                guideCreateActivity.requestCameraPermission(mediaTypes, 9, maxDuration,
                        stepType.ordinal() == 0 ? CaptureType.VIDEO : null);
                return Unit.INSTANCE;
            }
            default:
                throw null;
        }
    }
}
