/*
 * Wraps one shop product row: its image, name and buy button, plus a linear layout, a featured
 * label and a nested list. bind looks up the six views under the row's root and throws on the
 * first one that is absent. The constructor is private, so bind is the only way to build one and a
 * binding never holds a null field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.valrivel.android.R;

/** The views of layout/item_shop_product.xml that the code reads, found by id (in place of generated view binding). */
public final class ItemShopProductBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView productImage;

    @NonNull
    public final TextView productName;

    /**
     * Typed as Button, so the view under this id must be a Button or a subclass. The generic
     * findViewById result is cast on assignment in bind, and a view of another kind throws
     * ClassCastException there.
     */
    @NonNull
    public final Button buyButton;

    @NonNull
    public final LinearLayout jumpropesGroup;

    @NonNull
    public final TextView featuredLabel;

    @NonNull
    public final RecyclerView jumpropesRecyclerView;

    /**
     * Only stores references; it is reached solely from bind, after every lookup has succeeded.
     */
    private ItemShopProductBinding(View rootView, ImageView productImage, TextView productName, Button buyButton, LinearLayout jumpropesGroup, TextView featuredLabel, RecyclerView jumpropesRecyclerView) {
        this.rootView = rootView;
        this.productImage = productImage;
        this.productName = productName;
        this.buyButton = buyButton;
        this.jumpropesGroup = jumpropesGroup;
        this.featuredLabel = featuredLabel;
        this.jumpropesRecyclerView = jumpropesRecyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** Throws when a view the code reads is missing from the layout. */
    @NonNull
    public static ItemShopProductBinding bind(@NonNull View rootView) {
        // Lookups run in field order: image, name, buy button, group, label, list. If both the buy
        // button and the list were absent, the exception names the buy button, since it is checked
        // first and nothing after it runs.
        ImageView productImage = rootView.findViewById(R.id.productImage);
        if (productImage == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.productImage));
        TextView productName = rootView.findViewById(R.id.productName);
        if (productName == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.productName));
        Button buyButton = rootView.findViewById(R.id.buyButton);
        if (buyButton == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.buyButton));
        LinearLayout jumpropesGroup = rootView.findViewById(R.id.jumpropesGroup);
        if (jumpropesGroup == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.jumpropesGroup));
        TextView featuredLabel = rootView.findViewById(R.id.featuredLabel);
        if (featuredLabel == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.featuredLabel));
        RecyclerView jumpropesRecyclerView = rootView.findViewById(R.id.jumpropesRecyclerView);
        if (jumpropesRecyclerView == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.jumpropesRecyclerView));
        // rootView is kept as the View passed in, with no cast, so any root type works and getRoot
        // returns that same view.
        return new ItemShopProductBinding(rootView, productImage, productName, buyButton, jumpropesGroup, featuredLabel, jumpropesRecyclerView);
    }
}
