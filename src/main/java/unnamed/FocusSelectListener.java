/*
 * Listens for focus on a ProductFormFragment field. When focus is gained, it hands the fragment
 * and one of its text fields to ProductFormFragment.Companion.onImageClick. Kind 0 passes
 * productDisplayText, while kinds 1 and 2 both pass productQuantity. Losing focus does nothing.
 */
package unnamed;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

import app.guide.products.ProductFormFragment;

public final class FocusSelectListener implements View.OnFocusChangeListener {
    // Picks which of the merged bodies onFocusChange() runs.
    public final int kind;
    public final Object host;

    @Override
    public final void onFocusChange(View it, boolean isFocused) {
        switch (this.kind) {
            case 0:
                // Only a gain of focus acts. The View argument is not used, so the field comes
                // from the binding rather than from the view that changed focus.
                if (isFocused) {
                    ProductFormFragment host = (ProductFormFragment) this.host;
                    TextInputEditText textInputEditText = host.getBinding().productDisplayText;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textInputEditText, "vb.productDisplayText");
                    ProductFormFragment.Companion.onImageClick(host, textInputEditText);
                    return;
                }
                return;
            case 1:
                if (isFocused) {
                    ProductFormFragment host = (ProductFormFragment) this.host;
                    TextInputEditText textInputEditText = host.getBinding().productQuantity;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textInputEditText, "vb.productQuantity");
                    // Kinds 1 and 2 run the same call with the same field.
                    ProductFormFragment.Companion.onImageClick(host, textInputEditText);
                    return;
                }
                return;
            case 2:
                if (isFocused) {
                    ProductFormFragment host = (ProductFormFragment) this.host;
                    TextInputEditText textInputEditText = host.getBinding().productQuantity;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textInputEditText, "vb.productQuantity");
                    ProductFormFragment.Companion.onImageClick(host, textInputEditText);
                    return;
                }
                return;
            default:
                // Any kind other than 0, 1 or 2 throws a NullPointerException.
                throw null;
        }
    }

    public FocusSelectListener(int kind, Object productFormFragment) {
        this.kind = kind;
        this.host = productFormFragment;
    }
}
