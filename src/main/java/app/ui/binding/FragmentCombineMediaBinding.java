/*
 * Binds the combine-media screen: a selection info text, a done view and the media RecyclerView,
 * all found by id in the constructor from a tree that inflate builds without a parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valrivel.android.R;

/** Binding of fragment_combine_media (CombineMediaFragment). */
public final class FragmentCombineMediaBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView mediaSelectedInfo;

    /**
     * Typed as plain View, so any view class may carry this id and only View methods are
     * available.
     */
    @NonNull
    public final View doneButton;

    @NonNull
    public final RecyclerView mediaList;

    private FragmentCombineMediaBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.mediaSelectedInfo = rootView.findViewById(R.id.mediaSelectedInfo);
        this.doneButton = rootView.findViewById(R.id.doneButton);
        this.mediaList = rootView.findViewById(R.id.mediaList);
    }

    @NonNull
    public static FragmentCombineMediaBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root gets no layout params, so the code that attaches the view must
        // provide them.
        return new FragmentCombineMediaBinding(inflater.inflate(R.layout.fragment_combine_media, null, false));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
