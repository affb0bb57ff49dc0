/*
 * Wraps one inflated chart item: bind takes the item's root view, looks up its title, bar chart,
 * empty text and progress bar by id, and keeps them with the root in final fields. Callers reach
 * the views through the public fields and the root through getRoot.
 */
package com.valrivel.android.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.github.mikephil.charting.charts.BarChart;
import com.valrivel.android.R;

/** The views of layout/item_analytics_chart.xml that the code reads, found by id (in place of generated view binding). */
public final class ItemAnalyticsChartBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView chartTitle;

    @NonNull
    public final BarChart chart;

    @NonNull
    public final TextView emptyView;

    @NonNull
    public final ProgressBar progress;

    private ItemAnalyticsChartBinding(View rootView, TextView chartTitle, BarChart chart, TextView emptyView, ProgressBar progress) {
        this.rootView = rootView;
        this.chartTitle = chartTitle;
        this.chart = chart;
        this.emptyView = emptyView;
        this.progress = progress;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** Throws when a view the code reads is missing from the layout. */
    @NonNull
    public static ItemAnalyticsChartBinding bind(@NonNull View rootView) {
        // The four lookups run in field order and stop at the first id not found under rootView.
        // The NullPointerException carries that id's resource name, so a layout lacking both chart
        // and progress reports only chart.
        TextView chartTitle = rootView.findViewById(R.id.chartTitle);
        if (chartTitle == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.chartTitle));
        // A view under R.id.chart that is not a BarChart fails this assignment with
        // ClassCastException, before the null check below is reached.
        BarChart chart = rootView.findViewById(R.id.chart);
        if (chart == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.chart));
        TextView emptyView = rootView.findViewById(R.id.emptyView);
        if (emptyView == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.emptyView));
        ProgressBar progress = rootView.findViewById(R.id.progress);
        if (progress == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.progress));
        return new ItemAnalyticsChartBinding(rootView, chartTitle, chart, emptyView, progress);
    }
}
