/*
 * Exposes the products card's container, toggle, add button and its label, product list and empty
 * state as fields, each found under the given root when bind runs. The empty state is a nested
 * binding, so its own views are reached through emptyView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valrivel.android.R;

/** View binding of res/layout/item_guide_create_products_v2_card.xml (the editor's products card). */
public final class ItemGuideCreateProductsV2CardBinding implements ViewBinding {
    @NonNull public final View rootView;
    @NonNull public final View productsContainer;
    @NonNull public final TextView productsToggle;
    @NonNull public final View addProductsButtonItemsState;
    @NonNull public final TextView addProductText;
    @NonNull public final RecyclerView productsRecyclerView;
    @NonNull public final EmptyProductBinding emptyView;

    private ItemGuideCreateProductsV2CardBinding(@NonNull View rootView) {
        this.rootView = rootView;
        productsContainer = rootView.findViewById(R.id.productsContainer);
        productsToggle = rootView.findViewById(R.id.productsToggle);
        addProductsButtonItemsState = rootView.findViewById(R.id.addProductsButtonItemsState);
        addProductText = rootView.findViewById(R.id.addProductText);
        productsRecyclerView = rootView.findViewById(R.id.productsRecyclerView);
        // The emptyView child is found first and then passed to EmptyProductBinding.bind, so this
        // card's root must hold that id for the nested binding to have a view to wrap.
        emptyView = EmptyProductBinding.bind(rootView.findViewById(R.id.emptyView));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGuideCreateProductsV2CardBinding bind(@NonNull View rootView) {
        return new ItemGuideCreateProductsV2CardBinding(rootView);
    }
}
