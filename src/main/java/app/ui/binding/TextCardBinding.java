/*
 * Holds three text views (a title, a subtitle and a caption) under a ConstraintLayout root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class TextCardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView caption;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    /**
     * The caption argument goes to the subtitle field and the subtitle argument to caption, title
     * maps straight across, and placeholder goes into no field.
     */
    public TextCardBinding(@NonNull ConstraintLayout rootView, @NonNull TextView title,
            @NonNull ImageView placeholder, @NonNull TextView caption,
            @NonNull TextView subtitle) {
        this.rootView = rootView;
        this.title = title;
        this.subtitle = caption;
        this.caption = subtitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
