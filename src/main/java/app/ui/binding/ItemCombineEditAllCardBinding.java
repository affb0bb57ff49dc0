/*
 * Wraps one list item's view and finds its card child once, at bind time, so later updates need
 * not search the tree again.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valrivel.android.R;

/** Binding of item_combine_edit_all_card (the All card of MediaPickAdapter). */
public final class ItemCombineEditAllCardBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final View cardView;

    private ItemCombineEditAllCardBinding(@NonNull View rootView) {
        this.rootView = rootView;
        // The search starts at rootView itself, so if the root carries the cardView id the field
        // points back at the root.
        this.cardView = rootView.findViewById(R.id.cardView);
    }

    @NonNull
    public static ItemCombineEditAllCardBinding bind(@NonNull View rootView) {
        return new ItemCombineEditAllCardBinding(rootView);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
