/*
 * Holds the views of a card whose root is a CardView: a divider view, two images and three text
 * views for title, subtitle and footer. Fields are final and filled once by the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;

public final class CardDetailBinding implements ViewBinding {
    @NonNull
    public final CardView rootView;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView footer;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ImageView secondImageView;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView titleText;

    /**
     * Fields take values by position, not by parameter name: the fourth argument becomes divider,
     * the fifth titleText, the sixth and seventh the two images, the eighth subtitle and the ninth
     * footer, while the Barrier, inner CardView and Space arguments go into no field.
     */
    public CardDetailBinding(@NonNull CardView rootView, @NonNull Barrier divider,
            @NonNull CardView item, @NonNull View dynamic, @NonNull TextView zone,
            @NonNull ImageView stream, @NonNull ImageView subtitle, @NonNull TextView subStatus,
            @NonNull TextView title, @NonNull Space resultType) {
        this.rootView = rootView;
        this.divider = dynamic;
        this.titleText = zone;
        this.imageView = stream;
        this.secondImageView = subtitle;
        this.subtitle = subStatus;
        this.footer = title;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
