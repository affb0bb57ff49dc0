package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class CardPanelBinding implements ViewBinding {

	public final ConstraintLayout root;
	public final CardView cardView;

	public CardPanelBinding(ConstraintLayout root,
			CardView cardView) {
		// getRoot() returns the outer ConstraintLayout, not the CardView held in cardView.
		this.root = root;
		this.cardView = cardView;
	}

	@Override
	public View getRoot() {
		return root;
	}

}
