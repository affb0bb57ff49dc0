/*
 * Keeps the views of a chart screen under a ConstraintLayout root: a bar chart, two text views and
 * a frame overlay. The constructor stores them by position without null checks, and getRoot()
 * returns root.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.mikephil.charting.charts.BarChart;

public final class ChartScreenBinding implements ViewBinding {

	public final ConstraintLayout root;
	/**
	 * An MPAndroidChart BarChart, which draws only after a caller sets its data.
	 */
	public final BarChart chart;
	public final TextView label;
	public final TextView caption;
	public final FrameLayout overlay;

	public ChartScreenBinding(ConstraintLayout root,
			BarChart chart,
			TextView label,
			TextView caption,
			ImageView footerImage,
			FrameLayout overlay) {
		this.root = root;
		this.chart = chart;
		this.label = label;
		this.caption = caption;
		this.overlay = overlay;
	}

	@Override
	public View getRoot() {
		return root;
	}

}
