/*
 * Collects the views of a refreshable list screen (a toolbar, a LinearLayout container and a
 * RecyclerView wrapped by a SwipeRefreshLayout) under a ConstraintLayout root that getRoot
 * returns.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

public final class ContainerRefreshBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Fields come from the container, list, refreshLayout and toolbar arguments, and the two
     * TextView arguments (second and sixth) go into no field, so a caller needing them must keep
     * its own reference.
     */
    public ContainerRefreshBinding(@NonNull ConstraintLayout rootView, @NonNull TextView space,
            @NonNull LinearLayout container, @NonNull RecyclerView list,
            @NonNull SwipeRefreshLayout refreshLayout, @NonNull TextView timelineBar,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.container = container;
        this.list = list;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
