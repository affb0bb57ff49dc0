/*
 * Binds a row with an icon and a nested TagDurationsBinding under a ConstraintLayout root, so
 * callers reach the duration tags' views through tagDurations.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class IconTagBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TagDurationsBinding tagDurations;

    /**
     * Besides the root, only icon and tagDurations are stored; iconImage and text go into no
     * field.
     */
    public IconTagBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
            @NonNull ImageView iconImage, @NonNull TagDurationsBinding tagDurations,
            @NonNull TextView text) {
        this.rootView = rootView;
        this.icon = icon;
        this.tagDurations = tagDurations;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
