/*
 * Holds a label and a value TextView under a ConstraintLayout root, stored by position; getRoot()
 * returns the layout.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class TwoTextRowBinding implements ViewBinding {

	public final ConstraintLayout root;
	public final TextView labelText;
	public final TextView valueText;

	public TwoTextRowBinding(ConstraintLayout root,
			TextView labelText,
			TextView valueText) {
		this.root = root;
		this.labelText = labelText;
		this.valueText = valueText;
	}

	@Override
	public View getRoot() {
		return root;
	}

}
