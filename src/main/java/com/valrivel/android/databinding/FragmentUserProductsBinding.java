/*
 * Binds the user products screen. bind looks up the create and view-shop buttons, the refresh
 * layout, its list and the empty state, stops on the first one missing, and wraps the empty state
 * in a binding of its own. getRoot returns the root that bind was given.
 */
package com.valrivel.android.databinding;

import android.view.View;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.valrivel.android.R;

/** The views of layout/fragment_user_products.xml that the code reads, found by id (in place of generated view binding). */
public final class FragmentUserProductsBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final Button createProductButton;

    @NonNull
    public final Button viewShopButton;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * This is a nested binding, not a view, so the empty state's parts are reached through this
     * field.
     */
    @NonNull
    public final ViewEmptyProductsBinding emptyView;

    /**
     * The constructor is private, so every instance has passed the checks in bind.
     */
    private FragmentUserProductsBinding(View rootView, Button createProductButton, Button viewShopButton, SwipeRefreshLayout swipeRefreshLayout, RecyclerView recyclerView, ViewEmptyProductsBinding emptyView) {
        this.rootView = rootView;
        this.createProductButton = createProductButton;
        this.viewShopButton = viewShopButton;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** Throws when a view the code reads is missing from the layout. */
    @NonNull
    public static FragmentUserProductsBinding bind(@NonNull View rootView) {
        // Each lookup is checked right away, in this order. The first missing id ends bind with a
        // NullPointerException whose message ends with that id's full resource name, so later
        // lookups never run.
        Button createProductButton = rootView.findViewById(R.id.createProductButton);
        if (createProductButton == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.createProductButton));
        Button viewShopButton = rootView.findViewById(R.id.viewShopButton);
        if (viewShopButton == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.viewShopButton));
        SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        if (swipeRefreshLayout == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.swipeRefreshLayout));
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        if (recyclerView == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.recyclerView));
        // The empty state is checked as a plain View first, then passed to
        // ViewEmptyProductsBinding.bind. That binding gets the empty-state view rather than the
        // screen root.
        View emptyViewRoot = rootView.findViewById(R.id.emptyView);
        if (emptyViewRoot == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.emptyView));
        ViewEmptyProductsBinding emptyView = ViewEmptyProductsBinding.bind(emptyViewRoot);
        // Reached only when all five lookups found their views.
        return new FragmentUserProductsBinding(rootView, createProductButton, viewShopButton, swipeRefreshLayout, recyclerView, emptyView);
    }
}
