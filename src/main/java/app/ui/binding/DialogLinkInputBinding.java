/*
 * Holds the views of the link input dialog: a ConstraintLayout root with a title, a description, a
 * text input, a paste button and two action buttons.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of res/layout/dialog_link_input.xml (LinkInputDialog). */
public final class DialogLinkInputBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final AppCompatButton buttonPrimary;
    @NonNull public final AppCompatButton buttonSecondary;
    @NonNull public final AppCompatTextView description;
    @NonNull public final AppCompatEditText input;
    @NonNull public final AppCompatButton pasteButton;
    @NonNull public final AppCompatTextView title;

    /**
     * Public constructor. The caller looks up each view and passes it in, and nothing here finds
     * or checks the views.
     */
    public DialogLinkInputBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton buttonPrimary,
            @NonNull AppCompatButton buttonSecondary, @NonNull AppCompatTextView description,
            @NonNull AppCompatEditText input, @NonNull AppCompatButton pasteButton,
            @NonNull AppCompatTextView title) {
        this.rootView = rootView;
        this.buttonPrimary = buttonPrimary;
        this.buttonSecondary = buttonSecondary;
        this.description = description;
        this.input = input;
        this.pasteButton = pasteButton;
        this.title = title;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returned as a plain View, although the field holds a ConstraintLayout. Read rootView
        // directly when the typed root is needed.
        return rootView;
    }
}
