/*
 * Holds the trim screen's views as public fields, set by a caller that already has them, since
 * instances come only from the public constructor. The timeline is itself a binding, so its views
 * are reached through includeTimeline.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

/** Binding of fragment_video_trim (TrimFragment builds it from its views); content is the root. */
public final class FragmentVideoTrimBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TimelineBinding includeTimeline;

    @NonNull
    public final TabLayout tabs;

    @NonNull
    public final ImageView trim;

    @NonNull
    public final ConstraintLayout content;

    public FragmentVideoTrimBinding(@NonNull ConstraintLayout rootView, @NonNull TimelineBinding includeTimeline,
            @NonNull TabLayout tabs, @NonNull ImageView trim, @NonNull ConstraintLayout content) {
        this.rootView = rootView;
        this.includeTimeline = includeTimeline;
        this.tabs = tabs;
        this.trim = trim;
        this.content = content;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
