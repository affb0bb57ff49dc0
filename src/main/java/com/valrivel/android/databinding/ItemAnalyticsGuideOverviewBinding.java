/*
 * Holds one guide's overview row: bind finds the guide title and the views and likes counters
 * under the given root. It stores them, with the root, in final fields that do not change after
 * construction, and getRoot hands back the same root that bind received.
 */
package com.valrivel.android.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.valrivel.android.R;

/** The views of layout/item_analytics_guide_overview.xml that the code reads, found by id (in place of generated view binding). */
public final class ItemAnalyticsGuideOverviewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView guideTitle;

    @NonNull
    public final TextView viewsCount;

    @NonNull
    public final TextView likesCount;

    /**
     * Private, so bind is the only way in; it passes only views it has already checked for null.
     */
    private ItemAnalyticsGuideOverviewBinding(View rootView, TextView guideTitle, TextView viewsCount, TextView likesCount) {
        this.rootView = rootView;
        this.guideTitle = guideTitle;
        this.viewsCount = viewsCount;
        this.likesCount = likesCount;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** Throws when a view the code reads is missing from the layout. */
    @NonNull
    public static ItemAnalyticsGuideOverviewBinding bind(@NonNull View rootView) {
        // Lookups go title, then views, then likes. The first id missing from the tree ends bind
        // with a NullPointerException naming that id, and no binding is made.
        TextView guideTitle = rootView.findViewById(R.id.guideTitle);
        if (guideTitle == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.guideTitle));
        TextView viewsCount = rootView.findViewById(R.id.viewsCount);
        if (viewsCount == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.viewsCount));
        TextView likesCount = rootView.findViewById(R.id.likesCount);
        if (likesCount == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.likesCount));
        return new ItemAnalyticsGuideOverviewBinding(rootView, guideTitle, viewsCount, likesCount);
    }
}
