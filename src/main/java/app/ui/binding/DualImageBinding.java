/*
 * Wraps a root view and one image view of a small layout and returns the root through getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DualImageBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final ImageView imageView;

    /**
     * The imageView field is set from the third argument, imageIcon, and the second argument,
     * imageEdit, goes into no field.
     */
    public DualImageBinding(@NonNull View rootView, @NonNull ImageView imageEdit,
            @NonNull ImageView imageIcon) {
        this.rootView = rootView;
        this.imageView = imageIcon;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
