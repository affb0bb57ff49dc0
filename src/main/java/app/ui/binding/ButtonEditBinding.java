/*
 * Groups the views of a form-like layout (a button, a RecyclerView list and an editable text
 * field) under a root ConstraintLayout, so screen code reads them as final fields instead of
 * searching the hierarchy.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ButtonEditBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton button;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final AppCompatEditText editText;

    public ButtonEditBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton button,
            @NonNull RecyclerView list, @NonNull AppCompatEditText editText) {
        this.rootView = rootView;
        this.button = button;
        this.list = list;
        this.editText = editText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
