/*
 * Wraps one image cell of a picker list and finds its image view once, when bind calls the private
 * constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valrivel.android.R;

/** View binding of res/layout/product_image_picker_item.xml (one found product image). */
public final class ProductImagePickerItemBinding implements ViewBinding {
    @NonNull public final View rootView;
    @NonNull public final ImageView image;

    private ProductImagePickerItemBinding(@NonNull View rootView) {
        this.rootView = rootView;
        // findViewById checks rootView before its children, so a cell whose root is itself the
        // image view binds to the root.
        this.image = rootView.findViewById(R.id.image);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ProductImagePickerItemBinding bind(@NonNull View rootView) {
        return new ProductImagePickerItemBinding(rootView);
    }
}
