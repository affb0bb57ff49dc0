/*
 * Binds a screen with a TabLayout, a title text and a RecyclerView under a ConstraintLayout root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import androidx.viewbinding.ViewBinding;

public final class TabbedListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final TextView title;

    @NonNull
    public final TabLayout tabs;

    /**
     * The TextView named divider becomes the title field, and the list comes last even though it
     * is the first field declared.
     */
    public TabbedListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView divider,
            @NonNull TabLayout tabs, @NonNull RecyclerView list) {
        this.rootView = rootView;
        this.list = list;
        this.title = divider;
        this.tabs = tabs;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
