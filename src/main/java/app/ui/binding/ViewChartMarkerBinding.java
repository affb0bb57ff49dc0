package app.ui.binding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.valrivel.android.R;

/** The views of layout/view_chart_marker.xml that the code reads, found by id (in place of generated view binding). */
public final class ViewChartMarkerBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView viewsText;

    @NonNull
    public final TextView rangeText;

    private ViewChartMarkerBinding(View rootView, TextView viewsText, TextView rangeText) {
        this.rootView = rootView;
        this.viewsText = viewsText;
        this.rangeText = rangeText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** Throws when a view the code reads is missing from the layout. */
    @NonNull
    public static ViewChartMarkerBinding bind(@NonNull View rootView) {
        TextView viewsText = rootView.findViewById(R.id.viewsText);
        if (viewsText == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.viewsText));
        TextView rangeText = rootView.findViewById(R.id.rangeText);
        if (rangeText == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rangeText));
        return new ViewChartMarkerBinding(rootView, viewsText, rangeText);
    }
}
