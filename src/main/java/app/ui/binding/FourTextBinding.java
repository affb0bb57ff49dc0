/*
 * Binds a ConstraintLayout root and several text views of one row or card, with getRoot()
 * returning the layout. Values are stored as passed.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class FourTextBinding implements ViewBinding {

	public final ConstraintLayout root;
	public final TextView titleText;
	public final TextView valueText;
	public final TextView footerText;

	/**
	 * All seven view arguments are TextViews, so a call that passes them in the wrong order still
	 * compiles and binds the wrong text.
	 */
	public FourTextBinding(ConstraintLayout root,
			TextView titleText,
			TextView subtitleText,
			TextView descriptionText,
			TextView valueText,
			TextView detailText,
			TextView footerText,
			TextView headerText) {
		this.root = root;
		this.titleText = titleText;
		this.valueText = valueText;
		this.footerText = footerText;
	}

	@Override
	public View getRoot() {
		return root;
	}

}
