/*
 * Holds a list screen's subtitle text view and RecyclerView under a ConstraintLayout root that
 * getRoot() returns. References are stored as passed.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ListHeaderBinding implements ViewBinding {

	public final ConstraintLayout root;
	public final AppCompatTextView subtitleText;
	public final RecyclerView itemList;

	public ListHeaderBinding(ConstraintLayout root,
			AppCompatTextView subtitle,
			RecyclerView itemList,
			AppCompatTextView headerTitle) {
		this.root = root;
		// The argument named subtitle lands in subtitleText; only the position of each argument
		// decides which field it fills.
		this.subtitleText = subtitle;
		this.itemList = itemList;
	}

	@Override
	public View getRoot() {
		return root;
	}

}
