package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class CardImageRowBinding implements k3.e0.a {

	public final ConstraintLayout root;
	public final AppCompatImageView iconView;
	public final TextView titleText;
	public final TextView subtitleText;

	/**
	 * The CardView comes second, but b() still returns the outer ConstraintLayout. titleText and
	 * subtitleText are adjacent TextViews and easy to swap.
	 */
	public CardImageRowBinding(ConstraintLayout root,
			CardView card,
			AppCompatImageView iconView,
			TextView titleText,
			TextView subtitleText) {
		this.root = root;
		this.iconView = iconView;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
	}

	@Override
	public View b() {
		return root;
	}

}
