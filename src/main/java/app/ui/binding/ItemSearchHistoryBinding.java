/*
 * Instances come only from the public constructor, so whoever inflates the row must look up the
 * delete button and text view and pass them in.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Holds a search history row (item_search_history): the entry's text and its delete button. */
public final class ItemSearchHistoryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView deleteButton;

    @NonNull
    public final TextView entryText;

    public ItemSearchHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView deleteButton,
            @NonNull TextView entryText) {
        this.rootView = rootView;
        this.deleteButton = deleteButton;
        this.entryText = entryText;
    }

    /**
     * getRoot narrows the return type to ConstraintLayout, so callers get the row's layout without
     * a cast.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
