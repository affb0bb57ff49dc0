/*
 * Groups four views of the product-link media picker that a caller has already found: the
 * ConstraintLayout root, a no-results text, the RecyclerView and the toolbar. There is no inflate
 * or bind; the public constructor is the only entry and stores its arguments as given, without
 * checks.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** View binding of res/layout/fragment_product_link_media_picker.xml (a product link's images); MediaPickerFragment binds it. */
public final class FragmentProductLinkMediaPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final TextView noResultsMessage;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final Toolbar toolbar;

  public FragmentProductLinkMediaPickerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView noResultsMessage,
      @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.noResultsMessage = noResultsMessage;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
