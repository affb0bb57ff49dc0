/*
 * Binds a layout with two labelled text inputs, each an edit text inside a Material
 * TextInputLayout, plus an inner ConstraintLayout container. The matching fields (editText,
 * inputLayout and label, and their second counterparts) let callers treat both inputs the same
 * way.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.valrivel.widget.PrefixTextInputEditText;
import androidx.viewbinding.ViewBinding;

public final class MultiInputBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final PrefixTextInputEditText editText;

    @NonNull
    public final TextInputLayout inputLayout;

    @NonNull
    public final TextView label;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView secondLabel;

    @NonNull
    public final PrefixTextInputEditText secondEditText;

    @NonNull
    public final TextInputLayout secondInputLayout;

    /**
     * Ten views come in and eight are kept: permanent and permanentHint become the first input
     * pair, and writeOffDate and inputLayoutWriteOffDate the second. label takes the fifth
     * argument, subtitle, and secondLabel the seventh, invoOrderCode, while textView and
     * tvOrderCode go into no field.
     */
    public MultiInputBinding(@NonNull ConstraintLayout rootView,
            @NonNull PrefixTextInputEditText permanent, @NonNull TextInputLayout permanentHint,
            @NonNull TextView textView, @NonNull TextView subtitle,
            @NonNull ConstraintLayout container, @NonNull TextView invoOrderCode,
            @NonNull PrefixTextInputEditText writeOffDate,
            @NonNull TextInputLayout inputLayoutWriteOffDate, @NonNull TextView tvOrderCode) {
        this.rootView = rootView;
        this.editText = permanent;
        this.inputLayout = permanentHint;
        this.label = subtitle;
        this.container = container;
        this.secondLabel = invoOrderCode;
        this.secondEditText = writeOffDate;
        this.secondInputLayout = inputLayoutWriteOffDate;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
