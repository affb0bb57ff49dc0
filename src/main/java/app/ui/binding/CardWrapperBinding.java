/*
 * Wraps a ConstraintLayout root and the CardView inside it. getRoot() returns the layout, so
 * callers reach the card only through cardView.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class CardWrapperBinding implements ViewBinding {

	public final ConstraintLayout root;
	public final CardView cardView;

	public CardWrapperBinding(ConstraintLayout root,
			CardView cardView) {
		this.root = root;
		this.cardView = cardView;
	}

	@Override
	public View getRoot() {
		return root;
	}

}
