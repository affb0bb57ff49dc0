package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valrivel.feature.guide.style.font.FontSelector;

public final class FontPickerBinding implements ViewBinding {

	public final ConstraintLayout root;
	public final FontSelector leftFont;
	public final FontSelector rightFont;

	/**
	 * Both selectors share a type, so which one is left and which is right depends only on
	 * argument order.
	 */
	public FontPickerBinding(ConstraintLayout root,
			FontSelector leftFont,
			FontSelector rightFont) {
		this.root = root;
		this.leftFont = leftFont;
		this.rightFont = rightFont;
	}

	@Override
	public View getRoot() {
		return root;
	}

}
