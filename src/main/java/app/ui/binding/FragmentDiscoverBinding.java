/*
 * Binds the discover screen, whose FrameLayout root holds a search bar include, two TabLayouts, a
 * SwipeRefreshLayout, a RecyclerView, an empty text and a frame for a search fragment. inflate
 * creates the tree and delegates to bind, which resolves every view through require and fails at
 * the first absent one. The search bar include is passed to IncludeSearchBarBinding.bind and kept
 * as that binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.tabs.TabLayout;
import com.valrivel.android.R;

/** The views of layout/fragment_discover.xml that the code reads, found by id (in place of generated view binding). */
public final class FragmentDiscoverBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final IncludeSearchBarBinding includeSearch;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TabLayout tabLayoutL2;

    @NonNull
    public final SwipeRefreshLayout swipeContainer;

    @NonNull
    public final RecyclerView guidesRecyclerView;

    @NonNull
    public final TextView emptyView;

    @NonNull
    public final FrameLayout searchFragmentContainer;

    private FragmentDiscoverBinding(FrameLayout rootView, IncludeSearchBarBinding includeSearch, TabLayout tabLayout,
            TabLayout tabLayoutL2, SwipeRefreshLayout swipeContainer, RecyclerView guidesRecyclerView, TextView emptyView,
            FrameLayout searchFragmentContainer) {
        this.rootView = rootView;
        this.includeSearch = includeSearch;
        this.tabLayout = tabLayout;
        this.tabLayoutL2 = tabLayoutL2;
        this.swipeContainer = swipeContainer;
        this.guidesRecyclerView = guidesRecyclerView;
        this.emptyView = emptyView;
        this.searchFragmentContainer = searchFragmentContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable View parent, boolean attachToParent) {
        ViewGroup group = (ViewGroup) parent;
        // Not attaching here keeps root as the new frame, since an attaching inflate returns the
        // parent; a parent, if given, still supplies the layout params.
        View root = inflater.inflate(R.layout.fragment_discover, group, false);
        if (attachToParent && group != null) group.addView(root);
        return bind(root);
    }

    /**
     * T is inferred from the caller's target type, and because the generic cast is erased, a view
     * of the wrong class throws ClassCastException in bind where the value is passed on, not here.
     */
    private static <T extends View> T require(View rootView, int id) {
        T view = rootView.findViewById(id);
        // getResourceName renders the id in package:type/entry form, so the message names the id,
        // for example ending in id/tabLayout, rather than showing a raw number.
        if (view == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        return view;
    }

    /** Throws when a view the code reads is missing from the layout. */
    @NonNull
    public static FragmentDiscoverBinding bind(@NonNull View rootView) {
        // Java evaluates arguments left to right, so the first absent id in this list is the one
        // reported; the includeSearch id is checked before its binding is built.
        return new FragmentDiscoverBinding((FrameLayout) rootView,
                IncludeSearchBarBinding.bind(require(rootView, R.id.includeSearch)),
                require(rootView, R.id.tabLayout), require(rootView, R.id.tabLayoutL2),
                require(rootView, R.id.swipeContainer), require(rootView, R.id.guidesRecyclerView),
                require(rootView, R.id.emptyView), require(rootView, R.id.searchFragmentContainer));
    }
}
