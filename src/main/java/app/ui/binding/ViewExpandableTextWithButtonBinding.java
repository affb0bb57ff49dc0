/*
 * Inflates the expandable text layout straight into a given parent and returns typed references to
 * its text and its show-more button, with the parent as root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valrivel.android.R;

/**
 * The text and the show-more button of view_expandable_text_with_button, a merge layout inflated
 * into its parent.
 */
public final class ViewExpandableTextWithButtonBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView showMoreButton;

    private ViewExpandableTextWithButtonBinding(@NonNull View rootView, @NonNull TextView textView,
            @NonNull TextView showMoreButton) {
        this.rootView = rootView;
        this.textView = textView;
        this.showMoreButton = showMoreButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewExpandableTextWithButtonBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // With a non-null parent, this two-argument inflate attaches the inflated children to it.
        // Calling inflate twice on the same parent adds a second copy, and the lookups below then
        // return whichever match comes first in the parent's tree.
        inflater.inflate(R.layout.view_expandable_text_with_button, parent);
        return new ViewExpandableTextWithButtonBinding(parent,
                parent.<TextView>findViewById(R.id.textView),
                parent.<TextView>findViewById(R.id.showMoreButton));
    }
}
