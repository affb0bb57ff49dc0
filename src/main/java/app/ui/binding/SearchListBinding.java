package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class SearchListBinding implements ViewBinding {

	public final ConstraintLayout root;
	public final TextView titleText;
	public final TextInputEditText inputField;
	public final RecyclerView itemList;

	/**
	 * Arguments are positional, and getRoot() hands back the first one. Nothing is null-checked, so a
	 * missing view fails only where a caller uses its field.
	 */
	public SearchListBinding(ConstraintLayout root,
			TextView titleText,
			TextInputEditText inputField,
			TextInputLayout inputLayout,
			RecyclerView itemList,
			Toolbar toolbar) {
		this.root = root;
		this.titleText = titleText;
		this.inputField = inputField;
		this.itemList = itemList;
	}

	@Override
	public View getRoot() {
		return root;
	}

}
