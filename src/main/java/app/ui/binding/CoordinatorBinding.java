/*
 * Binds a CoordinatorLayout screen with an app bar, two tab rows, a frame container and a
 * RecyclerView inside a SwipeRefreshLayout. A nested SearchBarBinding is exposed as a field, so
 * its views are reachable from this one object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.viewbinding.ViewBinding;

public final class CoordinatorBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final FrameLayout container;

    /**
     * Holds the SearchBarBinding passed in as the searchBar argument.
     */
    @NonNull
    public final SearchBarBinding emptyState;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final TabLayout tabs;

    @NonNull
    public final TabLayout secondTabs;

    /**
     * Order matters: the list comes third and the search bar binding fourth, unlike the field
     * order, and tabLayout becomes tabs while secondTabLayout becomes secondTabs. The Toolbar
     * argument is stored in no field.
     */
    public CoordinatorBinding(@NonNull CoordinatorLayout rootView,
            @NonNull AppBarLayout appBar, @NonNull RecyclerView list,
            @NonNull SearchBarBinding searchBar, @NonNull FrameLayout container,
            @NonNull SwipeRefreshLayout swipeLayout, @NonNull TabLayout tabLayout,
            @NonNull TabLayout secondTabLayout, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.list = list;
        this.emptyState = searchBar;
        this.container = container;
        this.swipeRefresh = swipeLayout;
        this.tabs = tabLayout;
        this.secondTabs = secondTabLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
