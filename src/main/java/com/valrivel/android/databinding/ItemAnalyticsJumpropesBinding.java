/*
 * Ties a tabbed list item to its views: bind looks up the tab layout, recycler view, empty text
 * and view-all button under the root and keeps them in final public fields. The binding sets no
 * listener, adapter or tab on them, so all of that comes from code that reads these fields.
 */
package com.valrivel.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.tabs.TabLayout;
import com.valrivel.android.R;

/** The views of layout/item_analytics_jumpropes.xml that the code reads, found by id (in place of generated view binding). */
public final class ItemAnalyticsJumpropesBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView emptyView;

    @NonNull
    public final Button viewAll;

    private ItemAnalyticsJumpropesBinding(View rootView, TabLayout tabLayout, RecyclerView recyclerView, TextView emptyView, Button viewAll) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
        this.viewAll = viewAll;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** Throws when a view the code reads is missing from the layout. */
    @NonNull
    public static ItemAnalyticsJumpropesBinding bind(@NonNull View rootView) {
        // findViewById searches rootView and its descendants; if an id repeats in the tree, the
        // first match that search finds is the one kept.
        TabLayout tabLayout = rootView.findViewById(R.id.tabLayout);
        if (tabLayout == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tabLayout));
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        if (recyclerView == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.recyclerView));
        // R.id.emptyView is the same id the chart binding reads; each bind searches only the root
        // it is given, so the two layouts do not interfere.
        TextView emptyView = rootView.findViewById(R.id.emptyView);
        if (emptyView == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.emptyView));
        Button viewAll = rootView.findViewById(R.id.viewAll);
        if (viewAll == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.viewAll));
        return new ItemAnalyticsJumpropesBinding(rootView, tabLayout, recyclerView, emptyView, viewAll);
    }
}
