/*
 * Stores a ConstraintLayout root and one title TextView for a simple row. getRoot() returns the
 * layout.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class TextRowBinding implements ViewBinding {

	public final ConstraintLayout root;
	public final TextView titleText;

	public TextRowBinding(ConstraintLayout root,
			ImageView imageView,
			TextView titleText) {
		this.root = root;
		this.titleText = titleText;
	}

	@Override
	public View getRoot() {
		return root;
	}

}
