/*
 * Holds the title, body text and add-product button of the empty-products layout, found by id
 * under the root bind receives and kept in final fields with that root. Nothing is set on them
 * here, so the button's click handler, if any, comes from the caller.
 */
package com.valrivel.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.valrivel.android.R;

/** The views of layout/view_empty_products.xml that the code reads, found by id (in place of generated view binding). */
public final class ViewEmptyProductsBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView emptyBody;

    @NonNull
    public final Button addProductButton;

    /**
     * Private; bind is the only path in.
     */
    private ViewEmptyProductsBinding(View rootView, TextView title, TextView emptyBody, Button addProductButton) {
        this.rootView = rootView;
        this.title = title;
        this.emptyBody = emptyBody;
        this.addProductButton = addProductButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** Throws when a view the code reads is missing from the layout. */
    @NonNull
    public static ViewEmptyProductsBinding bind(@NonNull View rootView) {
        TextView title = rootView.findViewById(R.id.title);
        if (title == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.title));
        TextView emptyBody = rootView.findViewById(R.id.emptyBody);
        if (emptyBody == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.emptyBody));
        // A missing button fails only after title and emptyBody were found; a missing title stops
        // bind before the other two are looked up.
        Button addProductButton = rootView.findViewById(R.id.addProductButton);
        if (addProductButton == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.addProductButton));
        return new ViewEmptyProductsBinding(rootView, title, emptyBody, addProductButton);
    }
}
