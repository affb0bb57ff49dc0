/*
 * Wraps one product row with an image, a title and a view count text, all looked up by bind, which
 * throws as soon as one is absent. Because the constructor is private, every instance has passed
 * those checks.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.valrivel.android.R;

/** The views of layout/item_shop_product_valrivel.xml that the code reads, found by id (in place of generated view binding). */
public final class ItemShopProductValrivelBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView views;

    private ItemShopProductValrivelBinding(View rootView, ImageView image, TextView title, TextView views) {
        this.rootView = rootView;
        this.image = image;
        this.title = title;
        this.views = views;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** Throws when a view the code reads is missing from the layout. */
    @NonNull
    public static ItemShopProductValrivelBinding bind(@NonNull View rootView) {
        // Checks go image, title, views, so a row lacking both title and views reports title.
        ImageView image = rootView.findViewById(R.id.image);
        if (image == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.image));
        TextView title = rootView.findViewById(R.id.title);
        if (title == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.title));
        TextView views = rootView.findViewById(R.id.views);
        if (views == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.views));
        // rootView is stored uncast, so getRoot returns exactly the view that was passed to bind.
        return new ItemShopProductValrivelBinding(rootView, image, title, views);
    }
}
