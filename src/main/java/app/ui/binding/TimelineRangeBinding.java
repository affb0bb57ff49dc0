package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valrivel.widget.BitmapTimelineView;
import com.valrivel.widget.RangeSeekBarMultiShadowView;
import com.valrivel.widget.RangeSeekLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a BitmapTimelineView with a RangeSeekLayout and a shadow view on a ConstraintLayout root.
 * Every field is final and fixed at construction.
 */
public final class TimelineRangeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RangeSeekLayout rangeSeek;

    @NonNull
    public final RangeSeekBarMultiShadowView rangeSeekShadow;

    @NonNull
    public final BitmapTimelineView timeline;

    public TimelineRangeBinding(@NonNull ConstraintLayout rootView,
            @NonNull BitmapTimelineView timeline,
            @NonNull RangeSeekBarMultiShadowView rangeSeekShadow,
            @NonNull RangeSeekLayout rangeSeekLayout) {
        this.rootView = rootView;
        this.rangeSeek = rangeSeekLayout;
        this.rangeSeekShadow = rangeSeekShadow;
        this.timeline = timeline;
    }

    /**
     * Returns the ConstraintLayout root as a View.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
