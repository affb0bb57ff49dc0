/*
 * Holds the views of a product item layout (a CardView, a main image, a small icon and a title)
 * under a ConstraintLayout root. Screen code reads them as final fields rather than looking them
 * up each time.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemQuickSelectExistingProductBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Positional mapping: ivRectIcon becomes icon, title becomes titleText, ivMainImage becomes
     * imageView, and the card comes last; the Barrier goes into no field.
     */
    public ItemQuickSelectExistingProductBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
            @NonNull AppCompatImageView ivRectIcon, @NonNull AppCompatTextView title,
            @NonNull ImageView ivMainImage, @NonNull CardView cardView) {
        this.rootView = rootView;
        this.icon = ivRectIcon;
        this.titleText = title;
        this.imageView = ivMainImage;
        this.cardView = cardView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
