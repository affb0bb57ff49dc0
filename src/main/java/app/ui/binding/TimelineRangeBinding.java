/*
 * Binds a timeline strip with a range seek layout and a shadow overlay under a ConstraintLayout
 * root. The static bind method looks up the three children by id and builds the binding in one
 * step, without the per-view presence checks that EmptyProductBinding performs.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valrivel.android.R;
import com.valrivel.widget.BitmapTimelineView;
import com.valrivel.widget.RangeSeekBarMultiShadowView;
import com.valrivel.widget.RangeSeekLayout;
import androidx.viewbinding.ViewBinding;

public final class TimelineRangeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RangeSeekLayout rangeSeekLayout;

    @NonNull
    public final RangeSeekBarMultiShadowView multiShadowView;

    @NonNull
    public final BitmapTimelineView bitmapTimeline;

    /**
     * The timeline comes second even though it is the last field, and rangeSeekShadow becomes
     * multiShadowView.
     */
    public TimelineRangeBinding(@NonNull ConstraintLayout rootView,
            @NonNull BitmapTimelineView timeline,
            @NonNull RangeSeekBarMultiShadowView rangeSeekShadow,
            @NonNull RangeSeekLayout rangeSeekLayout) {
        this.rootView = rootView;
        this.rangeSeekLayout = rangeSeekLayout;
        this.multiShadowView = rangeSeekShadow;
        this.bitmapTimeline = timeline;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Binds view_video_split_range inflated into a ConstraintLayout (BelroTecRangeView): the root
     * is that layout, the three views are its children.
     */
    @NonNull
    public static TimelineRangeBinding bind(@NonNull View rootView) {
        // No presence check is made, so a child absent from the hierarchy reaches the constructor
        // as null, and the root cast throws ClassCastException if rootView is not a
        // ConstraintLayout.
        return new TimelineRangeBinding((ConstraintLayout) rootView,
                (BitmapTimelineView) rootView.findViewById(R.id.bitmapTimeline),
                (RangeSeekBarMultiShadowView) rootView.findViewById(R.id.multiShadowView),
                (RangeSeekLayout) rootView.findViewById(R.id.rangeSeekLayout));
    }

}
