/*
 * Click action bound to a VideoFrameSelectFragment. Id 0 shows the fragment's controls. Id 1 hides
 * them and then starts the gallery picker for a result, so the chosen images come back to this
 * fragment. The picker is limited to images, stores into a directory named after the fragment's
 * guide id, and opens on the multiple-selection tab. Any other id throws NullPointerException.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import app.media.picker.PickerType;
import app.seek.data.VideoFrameSelectFragment;

import com.valrivel.feature.gallery.GalleryPickerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

public final class GalleryPickerAction extends Lambda<Unit> implements Function1<View, Unit> {
    public final int id;
    public final Object target;

    public GalleryPickerAction(int i, Object obj) {
        super(1);
        this.id = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(View view) {
        int i = this.id;
        if (i == 0) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
            VideoFrameSelectFragment.setControlsVisible((VideoFrameSelectFragment) this.target, true);
            return Unit.INSTANCE;
        } else if (i == 1) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
            // Controls are hidden before the picker starts, so they stay hidden while the picker
            // activity is in front.
            VideoFrameSelectFragment.setControlsVisible((VideoFrameSelectFragment) this.target, false);
            GalleryPickerActivity.Launcher launcher = GalleryPickerActivity.companion;
            VideoFrameSelectFragment videoFrameSelectFragment = (VideoFrameSelectFragment) this.target;
            // The single wildcard type lets every image subtype through and excludes video.
            String[] mimeTypes = {"image/*"};
            String guideId = VideoFrameSelectFragment.getGuideId(videoFrameSelectFragment);
            // A null guide id fails here, before any context or intent is built.
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(guideId, "storageDirName");
            PickerType pickerType = PickerType.Multiple;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(videoFrameSelectFragment, "fragment");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mimeTypes, "mimeTypes");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(guideId, "storageDirName");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pickerType, "tabToSelect");
            // requireContext throws IllegalStateException if the fragment is no longer attached,
            // so the click must arrive while it is attached.
            Context requireContext = videoFrameSelectFragment.requireContext();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireContext, "fragment.requireContext()");
            // Request code 1 is what the fragment must match when it reads the picker's result.
            videoFrameSelectFragment.startActivityForResult(launcher.createIntent(requireContext, mimeTypes, guideId, false, pickerType), 1);
            return Unit.INSTANCE;
        } else {
            throw null;
        }
    }
}
