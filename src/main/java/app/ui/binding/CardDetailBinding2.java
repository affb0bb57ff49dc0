package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class CardDetailBinding2 implements ViewBinding {

	public final ConstraintLayout root;
	public final ImageView iconView;
	public final TextView titleText;
	public final TextView subtitleText;

	/**
	 * The root is a ConstraintLayout even though a CardView is among the arguments, so getRoot() returns
	 * the outer layout, not the card.
	 */
	public CardDetailBinding2(ConstraintLayout root,
			ImageView iconView,
			CardView card,
			TextView titleText,
			TextView subtitleText) {
		this.root = root;
		this.iconView = iconView;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
	}

	@Override
	public View getRoot() {
		return root;
	}

}
