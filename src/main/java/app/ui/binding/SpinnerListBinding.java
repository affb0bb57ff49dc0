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
 * Holds the views of a screen with a header, a list, a spinner and a toolbar. Every field is final
 * and set only in the constructor, so callers can read them directly.
 */
public final class SpinnerListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView headerText;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final Spinner spinner;

    @NonNull
    public final Toolbar toolbar;

    public SpinnerListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView headerText,
            @NonNull RecyclerView list, @NonNull Spinner spinner, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.headerText = headerText;
        this.list = list;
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
