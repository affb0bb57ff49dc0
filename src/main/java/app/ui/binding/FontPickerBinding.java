/*
 * Inflates a font picker layout and binds its two FontSelector views, so callers get both
 * selectors and the root from one call to inflate(). getRoot() returns the inflated
 * ConstraintLayout.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valrivel.feature.guide.style.font.FontSelector;

public final class FontPickerBinding implements ViewBinding {

	public final ConstraintLayout root;
	public final FontSelector leftFont;
	public final FontSelector rightFont;

	public FontPickerBinding(ConstraintLayout root,
			FontSelector leftFont,
			FontSelector rightFont) {
		this.root = root;
		this.leftFont = leftFont;
		this.rightFont = rightFont;
	}

	/** fragment_font_selector: the title font's selector on the left, the step font's on the right. */
	public static FontPickerBinding inflate(LayoutInflater inflater, View parent, boolean attachToParent) {
		// When attachToParent is true and parent is non-null, LayoutInflater returns parent
		// itself, so the cast and lookups below then run on parent. A parent that is not a
		// ViewGroup fails at the cast.
		View root = inflater.inflate(com.valrivel.android.R.layout.fragment_font_selector, (ViewGroup) parent, attachToParent);
		// findViewById infers FontSelector from the constructor's parameters; an id missing from
		// the layout yields null, and that null is stored as the field.
		return new FontPickerBinding((ConstraintLayout) root,
				root.findViewById(com.valrivel.android.R.id.titleFontSelector),
				root.findViewById(com.valrivel.android.R.id.cardFontSelector));
	}

	@Override
	public View getRoot() {
		return root;
	}

}
