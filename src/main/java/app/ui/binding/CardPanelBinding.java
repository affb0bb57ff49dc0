package app.ui.binding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class CardPanelBinding implements k3.e0.a {

	public final ConstraintLayout root;
	public final CardView cardView;

	public CardPanelBinding(ConstraintLayout root,
			CardView cardView) {
		// b() returns the outer ConstraintLayout, not the CardView held in cardView.
		this.root = root;
		this.cardView = cardView;
	}

	@Override
	public View b() {
		return root;
	}

}
