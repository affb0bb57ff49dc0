/*
 * Binds a ConstraintLayout root with optional tag durations, tab row and overlay views. Every
 * field besides the root is @Nullable, so callers must null-check before use.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.tabs.TabLayout;
import androidx.viewbinding.ViewBinding;

public final class TagOverlayBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @Nullable
    public final TagDurationsBinding tagDurations;

    @Nullable
    public final TabLayout tabs;

    @Nullable
    public final ConstraintLayout overlay;

    /**
     * Passing null for an optional argument leaves the matching field null, and ivTag goes into no
     * field.
     */
    public TagOverlayBinding(@NonNull ConstraintLayout rootView,
            @Nullable TagDurationsBinding tagDurations, @Nullable TabLayout tabs,
            @Nullable ImageView ivTag, @Nullable ConstraintLayout overlay) {
        this.rootView = rootView;
        this.tagDurations = tagDurations;
        this.tabs = tabs;
        this.overlay = overlay;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
