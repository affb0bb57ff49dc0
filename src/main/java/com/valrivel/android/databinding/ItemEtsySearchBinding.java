/*
 * Wraps one product search result: bind finds its image, shop name and product text under the root
 * and keeps them in final fields, and getRoot returns that root.
 */
package com.valrivel.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.valrivel.android.R;

/** The views of layout/item_etsy_search.xml that ProductItemAdapter reads, found by id (in place of generated view binding). */
public final class ItemEtsySearchBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView productImage;

    @NonNull
    public final TextView shopName;

    @NonNull
    public final TextView productDisplayText;

    private ItemEtsySearchBinding(View rootView, ImageView productImage, TextView shopName, TextView productDisplayText) {
        this.rootView = rootView;
        this.productImage = productImage;
        this.shopName = shopName;
        this.productDisplayText = productDisplayText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEtsySearchBinding bind(@NonNull View rootView) {
        // No lookup here is checked: a view missing from the layout is stored as null, and the
        // failure appears only when a caller uses that field.
        return new ItemEtsySearchBinding(rootView, rootView.findViewById(R.id.productImage),
                rootView.findViewById(R.id.shopName), rootView.findViewById(R.id.productDisplayText));
    }
}
