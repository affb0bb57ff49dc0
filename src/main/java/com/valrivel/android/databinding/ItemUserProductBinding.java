/*
 * Gives access to one user product row: its image inside a card, the product text, a link icon and
 * a switch. bind finds all five under the root and stores them, with the root, in final public
 * fields through the private constructor. The binding attaches no listener, so switch changes and
 * clicks reach the code only through whatever a caller sets on these fields.
 */
package com.valrivel.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import com.valrivel.android.R;

/** The views of layout/item_user_product.xml that the code reads, found by id (in place of generated view binding). */
public final class ItemUserProductBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final CardView productImageCard;

    @NonNull
    public final ImageView productImage;

    @NonNull
    public final TextView productDisplayText;

    @NonNull
    public final ImageView linkImage;

    @NonNull
    public final SwitchCompat includeInShopSwitch;

    /**
     * productImage and productImageCard are separate references; findViewById finds the image
     * wherever it sits under rootView, inside the card or not.
     */
    private ItemUserProductBinding(View rootView, CardView productImageCard, ImageView productImage, TextView productDisplayText, ImageView linkImage, SwitchCompat includeInShopSwitch) {
        this.rootView = rootView;
        this.productImageCard = productImageCard;
        this.productImage = productImage;
        this.productDisplayText = productDisplayText;
        this.linkImage = linkImage;
        this.includeInShopSwitch = includeInShopSwitch;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** Throws when a view the code reads is missing from the layout. */
    @NonNull
    public static ItemUserProductBinding bind(@NonNull View rootView) {
        // Lookups follow field order, and the first id absent under rootView throws a
        // NullPointerException naming its resource. With productImage and linkImage both absent,
        // the message names productImage.
        CardView productImageCard = rootView.findViewById(R.id.productImageCard);
        if (productImageCard == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.productImageCard));
        ImageView productImage = rootView.findViewById(R.id.productImage);
        if (productImage == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.productImage));
        TextView productDisplayText = rootView.findViewById(R.id.productDisplayText);
        if (productDisplayText == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.productDisplayText));
        ImageView linkImage = rootView.findViewById(R.id.linkImage);
        if (linkImage == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.linkImage));
        // The field is a SwitchCompat; a platform android.widget.Switch under this id fails the
        // assignment with ClassCastException.
        SwitchCompat includeInShopSwitch = rootView.findViewById(R.id.includeInShopSwitch);
        if (includeInShopSwitch == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.includeInShopSwitch));
        return new ItemUserProductBinding(rootView, productImageCard, productImage, productDisplayText, linkImage, includeInShopSwitch);
    }
}
