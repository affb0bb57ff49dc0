package app.ui.binding;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of a screen with an empty-state text, a list, a spinner and a toolbar. Every field is final
 * and set only in the constructor, so callers can read them directly.
 */
public final class SpinnerListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView emptyView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Spinner spinner;

    @NonNull
    public final Toolbar toolbar;

    public SpinnerListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView emptyView,
            @NonNull RecyclerView recyclerView, @NonNull Spinner spinner, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.spinner = spinner;
        this.toolbar = toolbar;
    }

    /**
     * Returns the same ConstraintLayout stored in rootView, typed as View as the ViewBinding
     * contract requires.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
