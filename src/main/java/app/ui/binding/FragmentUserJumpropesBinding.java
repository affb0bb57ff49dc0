/*
 * Wraps the root of the fragment_user_jumpropes layout with its filter tabs, grid list and
 * empty-state text, so callers reach the three views as typed fields. inflate builds the view tree
 * and hands it to bind. bind looks up each id and throws as soon as one is absent. Because the
 * constructor is private, every instance comes from bind and has passed those checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.tabs.TabLayout;
import com.valrivel.android.R;

/** The views of layout/fragment_user_jumpropes.xml that the code reads, found by id (in place of generated view binding). */
public final class FragmentUserJumpropesBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TabLayout filtersTabLayout;

    @NonNull
    public final RecyclerView gridView;

    @NonNull
    public final TextView emptyView;

    private FragmentUserJumpropesBinding(View rootView, TabLayout filtersTabLayout, RecyclerView gridView, TextView emptyView) {
        this.rootView = rootView;
        this.filtersTabLayout = filtersTabLayout;
        this.gridView = gridView;
        this.emptyView = emptyView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentUserJumpropesBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true and a non-null parent, LayoutInflater returns the parent rather
        // than the new layout root, so bind then searches the parent and getRoot returns it. With
        // a null parent, the layout's own root is bound.
        return bind(inflater.inflate(R.layout.fragment_user_jumpropes, parent, attachToParent));
    }

    /** Throws when a view the code reads is missing from the layout. */
    @NonNull
    public static FragmentUserJumpropesBinding bind(@NonNull View rootView) {
        // Ids are checked in field order, so when several are absent the exception names the first
        // one: the tab layout before the grid, the grid before the empty text.
        TabLayout filtersTabLayout = rootView.findViewById(R.id.filtersTabLayout);
        if (filtersTabLayout == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.filtersTabLayout));
        RecyclerView gridView = rootView.findViewById(R.id.gridView);
        if (gridView == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.gridView));
        TextView emptyView = rootView.findViewById(R.id.emptyView);
        if (emptyView == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.emptyView));
        return new FragmentUserJumpropesBinding(rootView, filtersTabLayout, gridView, emptyView);
    }
}
