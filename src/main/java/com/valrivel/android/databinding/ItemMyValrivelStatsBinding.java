/*
 * Holds the six views of one guide stats row: a container layout, the cover image, the title, and
 * the views, likes and published values. bind looks each one up under the root it is given and
 * throws on the first missing one. Otherwise it builds the binding through the private
 * constructor, which only stores references, and the fields do not change after that.
 */
package com.valrivel.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.valrivel.android.R;

/** The views of layout/item_my_valrivel_stats.xml that the code reads, found by id (in place of generated view binding). */
public final class ItemMyValrivelStatsBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageView coverPicture;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView viewsValue;

    @NonNull
    public final TextView likesValue;

    @NonNull
    public final TextView publishedValue;

    /**
     * Takes references only; nothing here reads or writes the views' content.
     */
    private ItemMyValrivelStatsBinding(View rootView, LinearLayout container, ImageView coverPicture, TextView title, TextView viewsValue, TextView likesValue, TextView publishedValue) {
        this.rootView = rootView;
        this.container = container;
        this.coverPicture = coverPicture;
        this.title = title;
        this.viewsValue = viewsValue;
        this.likesValue = likesValue;
        this.publishedValue = publishedValue;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** Throws when a view the code reads is missing from the layout. */
    @NonNull
    public static ItemMyValrivelStatsBinding bind(@NonNull View rootView) {
        // Typed as LinearLayout: a view under R.id.container of another class, such as a
        // FrameLayout, fails this line with ClassCastException before the null check is reached.
        LinearLayout container = rootView.findViewById(R.id.container);
        if (container == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.container));
        ImageView coverPicture = rootView.findViewById(R.id.coverPicture);
        if (coverPicture == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.coverPicture));
        TextView title = rootView.findViewById(R.id.title);
        if (title == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.title));
        TextView viewsValue = rootView.findViewById(R.id.viewsValue);
        if (viewsValue == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.viewsValue));
        TextView likesValue = rootView.findViewById(R.id.likesValue);
        if (likesValue == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.likesValue));
        // publishedValue is checked last, so a layout missing it throws only after the five
        // earlier lookups succeeded; if any of those is missing, bind stops before this.
        TextView publishedValue = rootView.findViewById(R.id.publishedValue);
        if (publishedValue == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.publishedValue));
        return new ItemMyValrivelStatsBinding(rootView, container, coverPicture, title, viewsValue, likesValue, publishedValue);
    }
}
