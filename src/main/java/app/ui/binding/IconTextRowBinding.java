/*
 * Keeps an icon and a caption TextView under a ConstraintLayout root, stored as passed; getRoot()
 * returns the layout for attaching or returning from a view callback.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class IconTextRowBinding implements ViewBinding {

	public final ConstraintLayout root;
	public final ImageView iconView;
	public final TextView captionText;

	public IconTextRowBinding(ConstraintLayout root,
			ImageView iconView, TextView captionText) {
		this.root = root;
		this.iconView = iconView;
		this.captionText = captionText;
	}

	@Override
	public View getRoot() {
		return root;
	}

}
