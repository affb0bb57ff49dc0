/*
 * Binds the quick product selection screen: a FrameLayout root with a RecyclerView, a progress bar
 * and an error text. The one factory inflates, attaches when asked and finds all three children by
 * id, so every instance comes from inflate.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.valrivel.android.R;

/** View binding of res/layout/fragment_quick_select_productv2.xml (QuickSelectFragment), found by id. */
public final class FragmentQuickSelectProductv2Binding implements ViewBinding {
    @NonNull private final FrameLayout rootView;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final ProgressBar progress;
    @NonNull public final TextView errorText;

    private FragmentQuickSelectProductv2Binding(FrameLayout rootView, RecyclerView recyclerView, ProgressBar progress, TextView errorText) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.progress = progress;
        this.errorText = errorText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentQuickSelectProductv2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attaching here keeps root as the new frame, since an attaching inflate returns the
        // parent; the parent still supplies the layout params.
        View root = inflater.inflate(R.layout.fragment_quick_select_productv2, parent, false);
        // With a null parent the add is skipped even when attachToParent is true.
        if (attachToParent && parent != null) parent.addView(root);
        return new FragmentQuickSelectProductv2Binding((FrameLayout) root, root.findViewById(R.id.recyclerView),
                root.findViewById(R.id.progress), root.findViewById(R.id.errorText));
    }
}
