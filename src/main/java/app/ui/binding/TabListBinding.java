/*
 * Keeps a tabbed list screen's title, RecyclerView, TabLayout and footer under a ConstraintLayout
 * root that getRoot() returns; references are stored as passed.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

public final class TabListBinding implements ViewBinding {

	public final ConstraintLayout root;
	public final TextView titleText;
	public final RecyclerView recycler;
	/**
	 * Nothing here ties a tab selection to what recycler shows, so callers must connect the two
	 * themselves.
	 */
	public final TabLayout tabs;
	public final TextView footerText;

	public TabListBinding(ConstraintLayout root,
			TextView titleText,
			ImageView icon,
			TextView counter,
			RecyclerView recycler,
			TabLayout tabs,
			TextView footerText) {
		this.root = root;
		this.titleText = titleText;
		this.recycler = recycler;
		this.tabs = tabs;
		this.footerText = footerText;
	}

	@Override
	public View getRoot() {
		return root;
	}

}
