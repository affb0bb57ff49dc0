/*
 * Pushes a String into one text field of the product form's binding. Depending on classId, the
 * same callback type can fill the display text, quantity or unit field.
 */
package unnamed;

import app.guide.products.ProductFormFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Writes a String into the ProductFormFragment binding: classId 0 into productDisplayText, 1 into
 * productQuantity, 2 into productUnit.
 */
public final class TextSetter extends Lambda<Unit> implements Function1<String, Unit> {
    public final int classId;
    public final Object host;

    public TextSetter(int field, Object productFormFragment) {
        super(1);
        this.classId = field;
        this.host = productFormFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(String str) {
        int i = this.classId;
        if (i != 0) {
            if (i == 1) {
                ProductFormFragment productFormFragment = (ProductFormFragment) this.host;
                // getBinding is called on every write and is not cached in this object.
                productFormFragment.getBinding().productQuantity.setText(str);
                return Unit.INSTANCE;
            } else if (i == 2) {
                ProductFormFragment productFormFragment = (ProductFormFragment) this.host;
                productFormFragment.getBinding().productUnit.setText(str);
                return Unit.INSTANCE;
            } else {
                // Ids beyond 0 to 2 end at throw null, which raises a NullPointerException.
                throw null;
            }
        }
        ProductFormFragment productFormFragment = (ProductFormFragment) this.host;
        productFormFragment.getBinding().productDisplayText.setText(str);
        return Unit.INSTANCE;
    }
}
