/*
 * Binds three label TextViews of one layout under a ConstraintLayout root, which getRoot()
 * returns. Values are stored by position.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ThreeTextBinding implements ViewBinding {

	public final ConstraintLayout root;
	public final TextView firstLabel;
	public final TextView secondLabel;
	public final TextView thirdLabel;

	/**
	 * All five view arguments are TextViews, so only their order decides which view becomes which
	 * label.
	 */
	public ThreeTextBinding(ConstraintLayout root,
			TextView firstLabel,
			TextView secondLabel,
			TextView firstValue,
			TextView thirdLabel,
			TextView thirdValue) {
		this.root = root;
		this.firstLabel = firstLabel;
		this.secondLabel = secondLabel;
		this.thirdLabel = thirdLabel;
	}

	@Override
	public View getRoot() {
		return root;
	}

}
