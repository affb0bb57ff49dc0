/*
 * Bundles a list screen's views: a RecyclerView inside a SwipeRefreshLayout, two buttons, and a
 * nested EmptyProductBinding for the empty-state block, all under a ConstraintLayout root. The
 * nested binding lets callers reach the empty-state views through emptyState without a second
 * lookup.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

public final class ButtonEmptyStateBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton primaryButton;

    /**
     * A whole child binding rather than a single view; its own root is a ScrollView, as
     * EmptyProductBinding declares.
     */
    @NonNull
    public final EmptyProductBinding emptyState;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final AppCompatButton secondaryButton;

    /**
     * The parameter named progressBar is an AppCompatButton and becomes secondaryButton, while
     * button becomes primaryButton, so the two buttons must be passed in that order; the View
     * argument space is stored in no field.
     */
    public ButtonEmptyStateBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton button, @NonNull EmptyProductBinding emptyState,
            @NonNull RecyclerView list, @NonNull View space,
            @NonNull SwipeRefreshLayout swipeRefresh, @NonNull AppCompatButton progressBar) {
        this.rootView = rootView;
        this.primaryButton = button;
        this.emptyState = emptyState;
        this.list = list;
        this.swipeRefresh = swipeRefresh;
        this.secondaryButton = progressBar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
