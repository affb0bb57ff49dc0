package com.valrivel.android.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.valrivel.android.R;

/** The views of layout/item_view_archived.xml that the code reads, found by id (in place of generated view binding). */
public final class ItemViewArchivedBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private ItemViewArchivedBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** Throws when a view the code reads is missing from the layout. */
    @NonNull
    public static ItemViewArchivedBinding bind(@NonNull View rootView) {
        return new ItemViewArchivedBinding(rootView);
    }
}
