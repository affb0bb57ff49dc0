package app.ui.binding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.valrivel.android.R;

/** The views of layout/item_analytics_valrivel_row.xml that the code reads, found by id (in place of generated view binding). */
public final class ItemAnalyticsValrivelRowBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView views;

    private ItemAnalyticsValrivelRowBinding(View rootView, TextView title, TextView views) {
        this.rootView = rootView;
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
    public static ItemAnalyticsValrivelRowBinding bind(@NonNull View rootView) {
        TextView title = rootView.findViewById(R.id.title);
        if (title == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.title));
        TextView views = rootView.findViewById(R.id.views);
        if (views == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.views));
        return new ItemAnalyticsValrivelRowBinding(rootView, title, views);
    }
}
