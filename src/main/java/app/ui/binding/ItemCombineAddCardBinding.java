/*
 * Gives a list item view a typed handle on its card child, looked up once when bind wraps the
 * view.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valrivel.android.R;

/** Binding of item_combine_add_card (the add card that ends CombineMediaAdapter's list). */
public final class ItemCombineAddCardBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final View cardView;

    private ItemCombineAddCardBinding(@NonNull View rootView) {
        this.rootView = rootView;
        // findViewById checks rootView itself before its descendants, so the root may be the card.
        this.cardView = rootView.findViewById(R.id.cardView);
    }

    @NonNull
    public static ItemCombineAddCardBinding bind(@NonNull View rootView) {
        return new ItemCombineAddCardBinding(rootView);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
