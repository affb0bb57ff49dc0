/*
 * Binds the multiple-media pick screen: a cancel view and the media RecyclerView, found by id in
 * the constructor from a tree inflated without a parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valrivel.android.R;

/** Binding of fragment_multiple_media_pick (MediaPickFragment). */
public final class FragmentMultipleMediaPickBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    /**
     * Typed as View, so any widget class may carry the cancel id.
     */
    @NonNull
    public final View cancel;

    @NonNull
    public final RecyclerView mediaList;

    private FragmentMultipleMediaPickBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.cancel = rootView.findViewById(R.id.cancel);
        this.mediaList = rootView.findViewById(R.id.mediaList);
    }

    @NonNull
    public static FragmentMultipleMediaPickBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root without layout params until it is added somewhere.
        return new FragmentMultipleMediaPickBinding(inflater.inflate(R.layout.fragment_multiple_media_pick, null, false));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
