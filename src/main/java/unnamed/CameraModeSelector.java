/*
 * Serves as a one-argument callback whose branch, fixed at construction, picks one of two
 * reactions to an integer mode position. Branch 0 moves the vpCameraMode ViewPager on the
 * CameraActivity to that position with animation. Branch 1 looks the position up in the modes list
 * and passes the resulting CaptureType to the activity's view model.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

import app.camera.action.CaptureType;
import app.guide.camera.CameraViewModel;

import com.valrivel.android.R;
import com.valrivel.feature.guide.camera.CameraActivity;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CameraModeSelector extends Lambda implements Function1 {
    public final int modeIndex;
    public final int branch;
    public final Object activity;
    public final Object modes;

    /**
     * Only branch 1 reads modes, which must then be an ArrayList of CaptureType.
     */
    public CameraModeSelector(int branch, int modeIndex, Object activity, Object modes) {
        super(1);
        this.branch = branch;
        this.modeIndex = modeIndex;
        this.activity = activity;
        this.modes = modes;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.branch;
        if (i == 0) {
            int it = ((Number) obj).intValue();
            CameraActivity cameraActivity = (CameraActivity) this.activity;
            ((ViewPager) cameraActivity.findViewById(R.id.vpCameraMode)).setCurrentItem(it, true);
            return Unit.INSTANCE;
        } else if (i == 1) {
            int it = ((Number) obj).intValue();
            CameraViewModel viewModel = ((CameraActivity) this.activity).getViewModel();
            // A position outside the list makes ArrayList.get throw IndexOutOfBoundsException,
            // e.g. position 3 with three modes.
            Object mode = ((ArrayList) this.modes).get(it);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(mode, "modes[it]");
            viewModel.setMode((CaptureType) mode);
            return Unit.INSTANCE;
        } else {
            // Any branch other than 0 or 1 throws NullPointerException, since throwing null does
            // that in Java.
            throw null;
        }
    }
}
