/*
 * Binds a ConstraintLayout root with two LinearLayoutCompat panels split by a Guideline. The
 * constructor stores the panels as passed, and getRoot() returns the layout.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

public final class SplitPanelBinding implements ViewBinding {

	public final ConstraintLayout root;
	public final LinearLayoutCompat leftPanel;
	public final LinearLayoutCompat rightPanel;

	public SplitPanelBinding(ConstraintLayout root,
			LinearLayoutCompat leftPanel,
			LinearLayoutCompat rightPanel,
			Guideline guideline) {
		this.root = root;
		this.leftPanel = leftPanel;
		this.rightPanel = rightPanel;
	}

	@Override
	public View getRoot() {
		return root;
	}

}
