package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.TextView;

/**
 * The root is itself a TextView, so getRoot() returns a text view, not a container.
 */
public final class TextPairBinding2 implements ViewBinding {

	public final TextView root;
	public final TextView subtitleText;

	public TextPairBinding2(TextView root,
			TextView subtitleText) {
		this.root = root;
		this.subtitleText = subtitleText;
	}

	@Override
	public View getRoot() {
		return root;
	}

}
