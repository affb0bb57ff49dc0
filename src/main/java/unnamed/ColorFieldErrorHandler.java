/*
 * Serves a CustomColorFragment in three ways, chosen by kind. Kinds 0 and 1 put the invalid-color
 * message on one of the two color input layouts and request focus. Kind 2 reads both edit texts,
 * has the view model add a hash to each, and sends the pair to the fragment's theme callback as a
 * preview.
 */
package unnamed;

import androidx.appcompat.widget.AppCompatEditText;

import app.style.color.custom.CustomColorFragment;
import app.style.color.custom.CustomColorViewModel;
import app.style.color.custom.CustomHexColors;
import app.theme.base.ThemeCallback;

import com.google.android.material.textfield.TextInputLayout;
import com.valrivel.android.R;

public final class ColorFieldErrorHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    // Picks which of the merged bodies invoke() runs.
    public final int kind;
    public final Object host;

    @Override
    public final Object invoke(Object p1) {
        switch (this.kind) {
            case 0:
                // Kind 0 puts the error on inputLayout and then moves focus to editText.
                TextInputLayout backgroundFieldContainer = ((CustomColorFragment) this.host).getBinding().inputLayout;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(backgroundFieldContainer, "vb.backgroundFieldContainer");
                backgroundFieldContainer.setError(((CustomColorFragment) this.host).getString(R.string.theme_custom_color_invalid_color));
                ((CustomColorFragment) this.host).getBinding().editText.requestFocus();
                return kotlin.Unit.INSTANCE;
            case 1:
                TextInputLayout textFieldContainer = ((CustomColorFragment) this.host).getBinding().secondInputLayout;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textFieldContainer, "vb.textFieldContainer");
                textFieldContainer.setError(((CustomColorFragment) this.host).getString(R.string.theme_custom_color_invalid_color));
                ((CustomColorFragment) this.host).getBinding().secondInputLayout.requestFocus();
                return kotlin.Unit.INSTANCE;
            case 2:
                CustomColorViewModel viewModel = ((CustomColorFragment) this.host).getViewModel();
                AppCompatEditText backgroundField = ((CustomColorFragment) this.host).getBinding().editText;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(backgroundField, "vb.backgroundField");
                // String.valueOf turns a null Editable into the text "null" rather than failing,
                // so withHash always gets a non-null string.
                String background = viewModel.withHash(String.valueOf(backgroundField.getText()));
                CustomColorViewModel viewModel2 = ((CustomColorFragment) this.host).getViewModel();
                AppCompatEditText textField = ((CustomColorFragment) this.host).getBinding().secondEditText;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textField, "vb.textField");
                String text = viewModel2.withHash(String.valueOf(textField.getText()));
                // The argument order follows the constructor: background first, then text.
                // Swapping the two reads would swap the colors sent.
                CustomHexColors colors = new CustomHexColors(background, text);
                ThemeCallback themeCallback = ((CustomColorFragment) this.host).themeCallback;
                // themeCallback must be set before kind 2 runs. If it is unset, Intrinsics.throwUninitializedPropertyAccessException gets the
                // field name and a NullPointerException follows.
                if (themeCallback == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("themeCallback");
                    throw null;
                }
                // This line is reached only when themeCallback is set, and the preview is sent on
                // every invocation of kind 2.
                themeCallback.onPreviewChanged(colors);
                return kotlin.Unit.INSTANCE;
            default:
                // Any kind other than 0, 1 or 2 throws a NullPointerException.
                throw null;
        }
    }

    public ColorFieldErrorHandler(int kind, Object customColorFragment) {
        super(1);
        this.kind = kind;
        this.host = customColorFragment;
    }
}
