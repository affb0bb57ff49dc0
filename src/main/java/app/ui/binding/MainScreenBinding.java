/*
 * Collects every view a product entry screen needs, from the toolbar and name, quantity and unit
 * inputs to the image, link row and tagged-in list, under a ConstraintLayout root. The constructor
 * stores each reference by position and getRoot() returns root. Callers read and write the screen
 * only through these public fields.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class MainScreenBinding implements ViewBinding {

	public final ConstraintLayout root;
	/**
	 * Its checked state is read with isChecked() and observed with setOnCheckedChangeListener.
	 */
	public final SwitchCompat addToShopSwitch;
	public final ConstraintLayout containerProductDescription;
	public final LinearLayoutCompat containerTaggedIn;
	public final AppCompatButton doneButton;
	public final ImageView emptyProductImage;
	public final Toolbar enterProductToolbar;
	/**
	 * Typed as a ConstraintLayout, not a Button, so only View-level handling such as
	 * setOnClickListener applies to it.
	 */
	public final ConstraintLayout linkButton;
	public final AppCompatImageView linkIcon;
	public final AppCompatTextView linkText;
	public final AppCompatImageView pencilIcon;
	/**
	 * The editable field inside productDisplayTextLayout: text is read and set here, while hint
	 * and error display belong to the TextInputLayout.
	 */
	public final TextInputEditText productDisplayText;
	public final TextInputLayout productDisplayTextLayout;
	public final ImageView productImage;
	public final TextInputEditText productName;
	public final TextInputLayout productNameLayout;
	/**
	 * Quantity and unit are kept as edit fields alone; their TextInputLayouts are not stored as
	 * fields.
	 */
	public final TextInputEditText productQuantity;
	public final TextInputEditText productUnit;
	public final NestedScrollView scrollView;
	/**
	 * Shows nothing until a caller sets a layout manager and an adapter.
	 */
	public final RecyclerView taggedInList;

	/**
	 * Twenty-four views are passed by position, and several share a type (four TextInputEditText,
	 * four TextInputLayout, four ConstraintLayout), so a swapped argument compiles and binds the
	 * wrong view.
	 */
	public MainScreenBinding(ConstraintLayout root,
			SwitchCompat addToShopSwitch,
			ConstraintLayout containerProductDescription,
			ConstraintLayout containerProductName,
			LinearLayoutCompat containerTaggedIn,
			AppCompatButton doneButton,
			ImageView emptyProductImage,
			Toolbar enterProductToolbar,
			ConstraintLayout linkButton,
			AppCompatImageView linkIcon,
			AppCompatTextView linkText,
			AppCompatImageView pencilIcon,
			TextInputEditText productDisplayText,
			TextInputLayout productDisplayTextLayout,
			ImageView productImage,
			MaterialCardView productImageCard,
			TextInputEditText productName,
			TextInputLayout productNameLayout,
			TextInputEditText productQuantity,
			TextInputLayout productQuantityLayout,
			TextInputEditText productUnit,
			TextInputLayout productUnitLayout,
			NestedScrollView scrollView,
			RecyclerView taggedInList) {
		// A null root is stored as is, so getRoot() would then return null.
		this.root = root;
		this.addToShopSwitch = addToShopSwitch;
		this.containerProductDescription = containerProductDescription;
		this.containerTaggedIn = containerTaggedIn;
		this.doneButton = doneButton;
		this.emptyProductImage = emptyProductImage;
		this.enterProductToolbar = enterProductToolbar;
		this.linkButton = linkButton;
		this.linkIcon = linkIcon;
		this.linkText = linkText;
		this.pencilIcon = pencilIcon;
		this.productDisplayText = productDisplayText;
		this.productDisplayTextLayout = productDisplayTextLayout;
		this.productImage = productImage;
		this.productName = productName;
		this.productNameLayout = productNameLayout;
		this.productQuantity = productQuantity;
		this.productUnit = productUnit;
		this.scrollView = scrollView;
		this.taggedInList = taggedInList;
	}

	@Override
	public View getRoot() {
		return root;
	}

}
