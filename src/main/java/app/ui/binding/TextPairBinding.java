/*
 * Binds a layout whose root is a TextView and keeps a second TextView as subtitle.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TextPairBinding implements ViewBinding {
    @NonNull
    public final TextView rootView;

    @NonNull
    public final TextView subtitle;

    /**
     * The subtitle field holds the rightImage argument, which is a TextView.
     */
    public TextPairBinding(@NonNull TextView rootView, @NonNull TextView rightImage) {
        this.rootView = rootView;
        this.subtitle = rightImage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
