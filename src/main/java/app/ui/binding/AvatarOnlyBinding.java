/*
 * Keeps a root view and a rounded avatar image for a small layout and returns the root through
 * getRoot, as ViewBinding requires.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.makeramen.roundedimageview.RoundedImageView;
import androidx.viewbinding.ViewBinding;

public final class AvatarOnlyBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final RoundedImageView avatar;

    /**
     * Each field is final and set once here, so the binding points at the same two views for its
     * whole lifetime.
     */
    public AvatarOnlyBinding(@NonNull View rootView, @NonNull RoundedImageView avatar,
            @NonNull TextView subtitle) {
        this.rootView = rootView;
        this.avatar = avatar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
