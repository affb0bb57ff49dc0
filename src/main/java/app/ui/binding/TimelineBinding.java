/*
 * Holds the trim timeline's scroll strip, the range view inside it and the row of time marks. bind
 * checks that the range view and the mark row exist and throws naming the one it could not find;
 * the strip itself is the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valrivel.android.R;
import com.valrivel.widget.BelroTecRangeView;

/** Binding of layout_trim_timeline: the trim tool's scrolling strip (its root) with the range view and time marks. */
public final class TimelineBinding implements ViewBinding {
    @NonNull
    public final HorizontalScrollView rootView;

    @NonNull
    public final BelroTecRangeView belroTecView;

    @NonNull
    public final LinearLayout timestampContainer;

    @NonNull
    public final HorizontalScrollView videoStripScroll;

    @NonNull
    public final HorizontalScrollView timelineScrollView;

    public TimelineBinding(@NonNull HorizontalScrollView rootView, @NonNull BelroTecRangeView belroTecView,
            @NonNull LinearLayout timestampContainer) {
        this.rootView = rootView;
        this.belroTecView = belroTecView;
        this.timestampContainer = timestampContainer;
        // videoStripScroll and timelineScrollView are two more names for rootView, so all three
        // fields hold one scroll view and scrolling through any of them moves the same strip.
        this.videoStripScroll = rootView;
        this.timelineScrollView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static TimelineBinding bind(@NonNull View rootView) {
        int id = R.id.belroTecView;
        BelroTecRangeView belroTecView = rootView.findViewById(id);
        if (belroTecView != null) {
            id = R.id.timestampContainer;
            LinearLayout timestampContainer = rootView.findViewById(id);
            if (timestampContainer != null) {
                return new TimelineBinding((HorizontalScrollView) rootView, belroTecView, timestampContainer);
            }
        }
        // id is reassigned only after the range view has been found. So a missing range view
        // reports belroTecView, and a missing mark row reports timestampContainer.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
