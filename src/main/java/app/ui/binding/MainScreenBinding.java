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

/**
 * Holds the views of one screen as final fields, each set once in the constructor. Nothing here
 * inflates a layout or looks up views.
 */
public final class MainScreenBinding implements ViewBinding {

	public final ConstraintLayout root;
	public final SwitchCompat toggle;
	public final ConstraintLayout headerPanel;
	public final LinearLayoutCompat buttonRow;
	public final AppCompatButton submitButton;
	public final ImageView avatarImage;
	public final Toolbar toolbar;
	public final ConstraintLayout contentPanel;
	public final AppCompatImageView iconStart;
	public final AppCompatTextView titleText;
	public final AppCompatImageView iconEnd;
	public final TextInputEditText searchInput;
	public final TextInputLayout searchLayout;
	public final ImageView logoImage;
	public final TextInputEditText emailInput;
	public final TextInputLayout emailLayout;
	public final TextInputEditText passwordInput;
	public final TextInputEditText nameInput;
	public final NestedScrollView scrollContainer;
	public final RecyclerView itemList;

	/**
	 * Arguments are positional and many share a type: three ConstraintLayouts, four
	 * TextInputEditTexts and four TextInputLayouts. A swapped pair still compiles and binds the
	 * wrong view. No argument is checked for null.
	 */
	public MainScreenBinding(ConstraintLayout root,
			SwitchCompat toggle,
			ConstraintLayout headerPanel,
			ConstraintLayout llView,
			LinearLayoutCompat buttonRow,
			AppCompatButton submitButton,
			ImageView avatarImage,
			Toolbar toolbar,
			ConstraintLayout contentPanel,
			AppCompatImageView iconStart,
			AppCompatTextView titleText,
			AppCompatImageView iconEnd,
			TextInputEditText searchInput,
			TextInputLayout searchLayout,
			ImageView logoImage,
			MaterialCardView cardView,
			TextInputEditText emailInput,
			TextInputLayout emailLayout,
			TextInputEditText passwordInput,
			TextInputLayout passwordLayout,
			TextInputEditText nameInput,
			TextInputLayout nameLayout,
			NestedScrollView scrollContainer,
			RecyclerView itemList) {
		// A null root is stored as is, so getRoot() would then return null.
		this.root = root;
		this.toggle = toggle;
		this.headerPanel = headerPanel;
		this.buttonRow = buttonRow;
		this.submitButton = submitButton;
		this.avatarImage = avatarImage;
		this.toolbar = toolbar;
		this.contentPanel = contentPanel;
		this.iconStart = iconStart;
		this.titleText = titleText;
		this.iconEnd = iconEnd;
		this.searchInput = searchInput;
		this.searchLayout = searchLayout;
		this.logoImage = logoImage;
		this.emailInput = emailInput;
		this.emailLayout = emailLayout;
		this.passwordInput = passwordInput;
		this.nameInput = nameInput;
		this.scrollContainer = scrollContainer;
		this.itemList = itemList;
	}

	/**
	 * Returns the exact root instance passed in, never a child view.
	 */
	@Override
	public View getRoot() {
		return root;
	}

}
