/*
 * Binds the boomerang effect screen: it wraps the included timeline in a TimelineBinding and keeps
 * the delete view. The constructor does every lookup, and inflate is its only caller.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valrivel.android.R;

/** Binding of fragment_boomerang_effect (BoomerangFragment): the trim timeline and the delete button. */
public final class FragmentBoomerangEffectBinding implements ViewBinding {
    @NonNull
    private final ViewGroup rootView;

    @NonNull
    public final TimelineBinding includeTimeline;

    @NonNull
    public final View deleteBoomerang;

    private FragmentBoomerangEffectBinding(@NonNull ViewGroup rootView) {
        this.rootView = rootView;
        // The include is located by its include id, and that subtree's root is handed to
        // TimelineBinding.bind.
        this.includeTimeline = TimelineBinding.bind(rootView.findViewById(R.id.includeTimeline));
        this.deleteBoomerang = rootView.findViewById(R.id.deleteBoomerang);
    }

    @NonNull
    public static FragmentBoomerangEffectBinding inflate(@NonNull LayoutInflater inflater, @Nullable View parent, boolean attachToParent) {
        // The ViewGroup cast holds when attaching because inflate then returns the parent;
        // otherwise the layout's own root must be a ViewGroup.
        return new FragmentBoomerangEffectBinding((ViewGroup) inflater.inflate(R.layout.fragment_boomerang_effect, (ViewGroup) parent, attachToParent));
    }

    @Override
    @NonNull
    public ViewGroup getRoot() {
        return rootView;
    }
}
