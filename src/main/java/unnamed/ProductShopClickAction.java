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

/**
 * Buttons of UserProductsFragment. Modes 0 and 2 open product creation with request code 140. Mode
 * 1 opens the shop. Other modes throw.
 */
public final class ProductShopClickAction extends x.u.c.l implements x.u.b.l {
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
                x.u.c.j.e((View) p1, "it");
                // Modes 0 and 2 do the same thing, so a change to one belongs in both.
                CreateEditProductActivity.start((UserProductsFragment) owner, 140, new NewProductInput(false, 1));
                return x.o.a;
            case 1:
                x.u.c.j.e((View) p1, "it");
                Context requireContext = ((UserProductsFragment) owner).requireContext();
                x.u.c.j.d(requireContext, "requireContext()");
                User value = ((UserProductsViewModel) ((UserProductsFragment) owner).requireViewModel()).sessionStorage.e();
                // Without a session user the shop does not open. Otherwise the user is passed
                // under the "user" extra.
                if (value != null) {
                    x.u.c.j.e(requireContext, "context");
                    x.u.c.j.e(value, "user");
                    requireContext.startActivity(new Intent(requireContext, ShopActivity.class).putExtra("user", value));
                }
                return x.o.a;
            case 2:
                x.u.c.j.e((View) p1, "it");
                CreateEditProductActivity.start((UserProductsFragment) owner, 140, new NewProductInput(false, 1));
                return x.o.a;
        }
        throw null;
    }
}
