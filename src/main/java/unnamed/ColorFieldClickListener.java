/*
 * Click listener for CustomColorFragment whose behaviour is chosen by mode. Mode 0 reads the
 * background and text hex strings from the two edit fields and checks them through the fragment's
 * CustomColorViewModel. It fires a reset event for each invalid field, and it fires the done event
 * only when no reset was needed. Mode 1 hands a null theme to the fragment's theme callback.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import app.theme.base.ThemeCallback;
import app.style.color.custom.CustomColorFragment;
import app.style.color.custom.CustomColorViewModel;

import java.util.Objects;

public final class ColorFieldClickListener implements View.OnClickListener {
    public ColorFieldClickListener(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                CustomColorViewModel vm = ((CustomColorFragment) owner).getViewModel();
                AppCompatEditText backgroundField = ((CustomColorFragment) owner).getBinding().editText;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(backgroundField, "vb.backgroundField");
                String backgroundColor = String.valueOf(backgroundField.getText());
                AppCompatEditText textField = ((CustomColorFragment) owner).getBinding().secondEditText;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textField, "vb.textField");
                String textColor = String.valueOf(textField.getText());
                // Throws NullPointerException if the fragment has no view model, before any field
                // is checked.
                Objects.requireNonNull(vm);
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(backgroundColor, "backgroundColor");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(textColor, "textColor");
                // The flag starts true and is cleared by either reset branch, so the done event
                // waits on both checks.
                boolean colorsAreValid = true;
                // A blank text color is never hex-checked. For example, with text "" and an
                // invalid background, submitColors still runs, then the background reset fires and
                // the done event does not.
                if (kotlin.text.StringsKt.isBlank(textColor)) {
                    // a blank text color is submitted together with the background color
                    vm.submitColors(backgroundColor, textColor);
                } else if (!vm.isValidHex(textColor)) {
                    // hex color code is not valid so reset field
                    vm.getTextReset().setValue(kotlin.Unit.INSTANCE);
                    colorsAreValid = false;
                }
                // The background is checked in every case, including after a blank-text submit.
                if (!vm.isValidHex(backgroundColor)) {
                    vm.getBackgroundReset().setValue(kotlin.Unit.INSTANCE);
                    colorsAreValid = false;
                }
                if (colorsAreValid) {
                    // both colors are valid
                    vm.getDoneEvent().setValue(kotlin.Unit.INSTANCE);
                }
                return;
            case 1:
                ThemeCallback themeCallback = ((CustomColorFragment) owner).themeCallback;
                // themeCallback must be assigned before this click. Otherwise an
                // UninitializedPropertyAccessException is thrown and the callback is never
                // reached.
                if (themeCallback == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("themeCallback");
                    throw null;
                }
                themeCallback.onThemeSelected(null);
                return;
            default:
                // Only modes 0 and 1 are handled; any other mode throws a NullPointerException.
                throw null;
        }
    }

    public final int mode;
    public final Object owner;
}
