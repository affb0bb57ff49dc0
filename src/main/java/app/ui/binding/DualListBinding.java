/*
 * Holds two RecyclerViews under a ConstraintLayout root, so a screen can drive both lists from one
 * binding object.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class DualListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final RecyclerView secondList;

    /**
     * The second ConstraintLayout argument, container, goes into no field. list and secondList
     * keep their argument order, so swapping them would swap which RecyclerView each field names.
     */
    public DualListBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
            @NonNull RecyclerView list, @NonNull RecyclerView secondList) {
        this.rootView = rootView;
        this.list = list;
        this.secondList = secondList;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
