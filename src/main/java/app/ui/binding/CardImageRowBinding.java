package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class CardImageRowBinding implements ViewBinding {

	public final ConstraintLayout root;
	public final AppCompatImageView iconView;
	public final TextView titleText;
	public final TextView subtitleText;

	/**
	 * The CardView comes second, but getRoot() still returns the outer ConstraintLayout. titleText and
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
	public View getRoot() {
		return root;
	}

}
