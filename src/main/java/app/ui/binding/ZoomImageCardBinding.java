/*
 * Binds a card layout with an image, a zoomable image widget, and title and caption texts, under a
 * plain View root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.valrivel.widget.zoom.ZoomImageView;
import androidx.viewbinding.ViewBinding;

public final class ZoomImageCardBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView caption;

    @NonNull
    public final ZoomImageView zoomImage;

    /**
     * caption is the second argument and titleText the sixth. The gradient FrameLayout and the
     * CardView go into no field, so callers needing them must look them up.
     */
    public ZoomImageCardBinding(@NonNull View rootView, @NonNull TextView caption,
            @NonNull ImageView image, @NonNull FrameLayout gradientOverlay,
            @NonNull CardView card, @NonNull TextView titleText,
            @NonNull ZoomImageView zoomImage) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.image = image;
        this.caption = caption;
        this.zoomImage = zoomImage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
