/*
 * Keeps the three view-count texts of one analytics overview item: bind finds them by id under the
 * root it is given. The constructor stores them, with that root, in final fields, and getRoot
 * returns that same root.
 */
package com.valrivel.android.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.valrivel.android.R;

/** The views of layout/item_analytics_overview.xml that the code reads, found by id (in place of generated view binding). */
public final class ItemAnalyticsOverviewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView valrivelViewsCount;

    @NonNull
    public final TextView profileViewsCount;

    @NonNull
    public final TextView shopViewsCount;

    /**
     * Stores the references only; no text is set here, so each counter shows what the layout holds
     * until a caller writes to it.
     */
    private ItemAnalyticsOverviewBinding(View rootView, TextView valrivelViewsCount, TextView profileViewsCount, TextView shopViewsCount) {
        this.rootView = rootView;
        this.valrivelViewsCount = valrivelViewsCount;
        this.profileViewsCount = profileViewsCount;
        this.shopViewsCount = shopViewsCount;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** Throws when a view the code reads is missing from the layout. */
    @NonNull
    public static ItemAnalyticsOverviewBinding bind(@NonNull View rootView) {
        // Checked in field order: if valrivelViewsCount is present but profileViewsCount is not,
        // bind throws for profileViewsCount and never looks up shopViewsCount.
        TextView valrivelViewsCount = rootView.findViewById(R.id.valrivelViewsCount);
        if (valrivelViewsCount == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.valrivelViewsCount));
        TextView profileViewsCount = rootView.findViewById(R.id.profileViewsCount);
        if (profileViewsCount == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.profileViewsCount));
        TextView shopViewsCount = rootView.findViewById(R.id.shopViewsCount);
        if (shopViewsCount == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.shopViewsCount));
        return new ItemAnalyticsOverviewBinding(rootView, valrivelViewsCount, profileViewsCount, shopViewsCount);
    }
}
