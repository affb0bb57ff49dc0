/*
 * Gathers a form screen's toolbar, three text views, a footer FrameLayout and three
 * MediaItemBinding objects under a ConstraintLayout root that getRoot() returns. Everything is
 * stored by position as given.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ToolbarFormBinding implements ViewBinding {

	public final ConstraintLayout root;
	public final TextView titleText;
	public final TextView subtitleText;
	public final TextView footerText;
	public final Toolbar toolbar;
	/**
	 * These hold MediaItemBinding objects rather than views, so their own views are reached
	 * through them; footerBar sits between the second and third in the constructor.
	 */
	public final MediaItemBinding firstField;
	public final MediaItemBinding secondField;
	public final FrameLayout footerBar;
	public final MediaItemBinding thirdField;

	public ToolbarFormBinding(ConstraintLayout root,
			TextView titleText,
			TextView subtitleText,
			TextView footerText,
			Toolbar toolbar,
			MediaItemBinding firstField,
			MediaItemBinding secondField,
			FrameLayout footerBar,
			MediaItemBinding thirdField) {
		this.root = root;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.footerText = footerText;
		this.toolbar = toolbar;
		this.firstField = firstField;
		this.secondField = secondField;
		this.footerBar = footerBar;
		this.thirdField = thirdField;
	}

	@Override
	public View getRoot() {
		return root;
	}

}
