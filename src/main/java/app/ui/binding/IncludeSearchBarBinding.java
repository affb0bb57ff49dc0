package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.valrivel.android.R;

/** The views of layout/include_search_bar.xml that the code reads, found by id (in place of generated view binding). */
public final class IncludeSearchBarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EditText searchInput;

    private IncludeSearchBarBinding(ConstraintLayout rootView, EditText searchInput) {
        this.rootView = rootView;
        this.searchInput = searchInput;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /** Throws when a view the code reads is missing from the layout. */
    @NonNull
    public static IncludeSearchBarBinding bind(@NonNull View rootView) {
        EditText searchInput = rootView.findViewById(R.id.searchInput);
        if (searchInput == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.searchInput));
        return new IncludeSearchBarBinding((ConstraintLayout) rootView, searchInput);
    }
}
