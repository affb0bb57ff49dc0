/*
 * Holds ready references to the views of one card layout, so callers reach them without lookups.
 * The constructor stores its arguments by position and getRoot() hands back the stored root.
 * Nothing is checked, so each field is whatever the caller passed, null included.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Unlike most bindings here, the root is a CardView, so getRoot() returns the card itself.
 */
public final class CardSummaryBinding implements ViewBinding {

	public final CardView root;
	public final TextView titleText;
	public final TextView subtitleText;
	/**
	 * A ConstraintLayout Group, so a visibility change made on it applies to all the views it
	 * references at once.
	 */
	public final Group group;
	/**
	 * Shows nothing until a caller gives it a layout manager and an adapter.
	 */
	public final RecyclerView recycler;
	public final ImageView icon;
	public final TextView footerText;

	public CardSummaryBinding(CardView root,
			Barrier barrier,
			TextView titleText,
			TextView subtitleText,
			Group group,
			RecyclerView recycler,
			ConstraintLayout inner,
			ImageView icon,
			TextView footerText,
			View divider) {
		this.root = root;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.group = group;
		this.recycler = recycler;
		this.icon = icon;
		this.footerText = footerText;
	}

	@Override
	public View getRoot() {
		return root;
	}

}
