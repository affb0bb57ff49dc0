/*
 * Gives one clip card's thumbnail, duration label, selection frame and title as fields. Each is
 * found once when bind wraps the inflated view, so later code can reuse the references without
 * searching again.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valrivel.android.R;

/** Binding of item_combine_media_card (a clip of CombineMediaAdapter). */
public final class ItemCombineMediaCardBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView duration;

    @NonNull
    public final View selectedFrame;

    @NonNull
    public final TextView title;

    private ItemCombineMediaCardBinding(@NonNull View rootView) {
        this.rootView = rootView;
        // All four lookups run against the same root here in the constructor, so bind does nothing
        // but reach this private constructor.
        this.imageView = rootView.findViewById(R.id.imageView);
        this.duration = rootView.findViewById(R.id.duration);
        this.selectedFrame = rootView.findViewById(R.id.selectedFrame);
        this.title = rootView.findViewById(R.id.title);
    }

    @NonNull
    public static ItemCombineMediaCardBinding bind(@NonNull View rootView) {
        return new ItemCombineMediaCardBinding(rootView);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
