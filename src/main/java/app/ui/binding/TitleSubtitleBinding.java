/*
 * Holds a title and a subtitle TextView under a ConstraintLayout root that getRoot returns.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class TitleSubtitleBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * The second argument, named textView, becomes titleText and the third becomes subtitleText,
     * so the title view must be passed first.
     */
    public TitleSubtitleBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textView,
            @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.titleText = textView;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
