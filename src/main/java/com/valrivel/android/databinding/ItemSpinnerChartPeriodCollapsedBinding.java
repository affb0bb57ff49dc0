package com.valrivel.android.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.valrivel.android.R;

/** The views of layout/item_spinner_chart_period_collapsed.xml that the code reads, found by id (in place of generated view binding). */
public final class ItemSpinnerChartPeriodCollapsedBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView text;

    private ItemSpinnerChartPeriodCollapsedBinding(View rootView, TextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** Throws when a view the code reads is missing from the layout. */
    @NonNull
    public static ItemSpinnerChartPeriodCollapsedBinding bind(@NonNull View rootView) {
        TextView text = rootView.findViewById(R.id.text);
        if (text == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.text));
        return new ItemSpinnerChartPeriodCollapsedBinding(rootView, text);
    }
}
