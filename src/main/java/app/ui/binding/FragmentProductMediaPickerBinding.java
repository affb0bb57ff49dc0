/*
 * Binds the product media picker, whose MotionLayout root holds a toolbar, a search input, gallery
 * and camera entries, a swipe-to-refresh layout and the results list. inflate resolves the real
 * root even when attaching, and the constructor looks up the rest by id beneath it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.valrivel.android.R;

/** View binding of res/layout/fragment_product_media_picker.xml (product image search). */
public final class FragmentProductMediaPickerBinding implements ViewBinding {
    @NonNull public final MotionLayout motionLayout;
    @NonNull public final Toolbar toolbar;
    @NonNull public final EditText searchInput;
    @NonNull public final View galleryLayout;
    @NonNull public final View cameraLayout;
    @NonNull public final SwipeRefreshLayout refreshLayout;
    @NonNull public final RecyclerView recyclerView;

    private FragmentProductMediaPickerBinding(@NonNull MotionLayout root) {
        motionLayout = root;
        toolbar = root.findViewById(R.id.toolbar);
        searchInput = root.findViewById(R.id.searchInput);
        galleryLayout = root.findViewById(R.id.galleryLayout);
        cameraLayout = root.findViewById(R.id.cameraLayout);
        refreshLayout = root.findViewById(R.id.refreshLayout);
        recyclerView = root.findViewById(R.id.recyclerView);
    }

    @Override
    @NonNull
    public View getRoot() {
        return motionLayout;
    }

    @NonNull
    public static FragmentProductMediaPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_product_media_picker, parent, attachToParent);
        // An attaching inflate returns the parent, not the new view; addView appends, so the new
        // view is the parent's last child. For example, a parent that held two children places it
        // at index 2, which is getChildCount() 3 minus 1. The cast then requires a MotionLayout
        // root.
        return new FragmentProductMediaPickerBinding((MotionLayout) (attachToParent ? parent.getChildAt(parent.getChildCount() - 1) : root));
    }
}
