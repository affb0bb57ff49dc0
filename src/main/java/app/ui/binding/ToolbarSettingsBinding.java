package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Stores a settings screen's toolbar, three text views and three TagItemBinding objects under a
 * ConstraintLayout root; getRoot() returns that layout. Nothing is null-checked.
 */
public final class ToolbarSettingsBinding implements ViewBinding {

	public final ConstraintLayout root;
	public final TextView titleText;
	public final TextView subtitleText;
	public final TextView footerText;
	/**
	 * Each holds a TagItemBinding object, not a view; callers go through these objects to reach
	 * the views inside them.
	 */
	public final TagItemBinding firstItem;
	public final TagItemBinding secondItem;
	public final TagItemBinding thirdItem;
	public final Toolbar toolbar;

	public ToolbarSettingsBinding(ConstraintLayout root,
			TextView titleText,
			TextView subtitleText,
			TextView footerText,
			TagItemBinding firstItem,
			TagItemBinding secondItem,
			TagItemBinding thirdItem,
			Toolbar toolbar) {
		this.root = root;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.footerText = footerText;
		this.firstItem = firstItem;
		this.secondItem = secondItem;
		this.thirdItem = thirdItem;
		this.toolbar = toolbar;
	}

	@Override
	public View getRoot() {
		return root;
	}

}
