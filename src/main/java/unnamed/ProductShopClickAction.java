/*
 * Click actions for UserProductsFragment, chosen by mode, each needing a non-null View. Modes 0
 * and 2 both start product creation with request code 140 and the same NewProductInput. Mode 1
 * opens ShopActivity for the session's user, taken from the fragment's view model.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.myproducts.list.UserProductsFragment;
import app.myproducts.list.UserProductsViewModel;
import app.core.feature.product.form.NewProductInput;

import com.valrivel.data.models.User;
import com.valrivel.feature.products.CreateEditProductActivity;
import com.valrivel.feature.shop.ShopActivity;

public final class ProductShopClickAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final int mode;
    public final Object owner;

    public ProductShopClickAction(int mode, Object owner) {
        super(1);
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (mode) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((View) p1, "it");
                // The result comes back to the fragment under request code 140.
                CreateEditProductActivity.start((UserProductsFragment) owner, 140, new NewProductInput(false, 1));
                return kotlin.Unit.INSTANCE;
            case 1:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((View) p1, "it");
                Context requireContext = ((UserProductsFragment) owner).requireContext();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                // The user is read from the view model's session storage; a null user means the
                // shop is never opened.
                User value = ((UserProductsViewModel) ((UserProductsFragment) owner).requireViewModel()).sessionStorage.e();
                if (value != null) {
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(requireContext, "context");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, "user");
                    // The User object is passed as the "user" extra, and the activity starts from
                    // the fragment's context.
                    requireContext.startActivity(new Intent(requireContext, ShopActivity.class).putExtra("user", value));
                }
                return kotlin.Unit.INSTANCE;
            case 2:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((View) p1, "it");
                CreateEditProductActivity.start((UserProductsFragment) owner, 140, new NewProductInput(false, 1));
                return kotlin.Unit.INSTANCE;
        }
        // Modes outside 0 to 2 throw a NullPointerException.
        throw null;
    }
}
