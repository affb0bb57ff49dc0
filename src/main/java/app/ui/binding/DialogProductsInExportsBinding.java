/*
 * Holds a dialog layout's LinearLayout root together with its switch and primary button. inflate
 * builds the tree without a parent and passes it to bind, which finds both children by id once and
 * stores nothing else.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import com.valrivel.android.R;

/**
 * Holds the views of dialog_products_in_exports: the toggle and the primary button.
 */
public final class DialogProductsInExportsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat toggle;

  @NonNull
  public final AppCompatButton buttonPrimary;

  private DialogProductsInExportsBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat toggle, @NonNull AppCompatButton buttonPrimary) {
    this.rootView = rootView;
    this.toggle = toggle;
    this.buttonPrimary = buttonPrimary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProductsInExportsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no layout params for the root, so the root's layout_
    // attributes are dropped and the params come from whoever adds the view.
    return bind(inflater.inflate(R.layout.dialog_products_in_exports, null, false));
  }

  @NonNull
  public static DialogProductsInExportsBinding bind(@NonNull View rootView) {
    // The cast requires the layout's root to be a LinearLayout and throws ClassCastException for
    // any other class.
    return new DialogProductsInExportsBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.toggle), rootView.findViewById(R.id.buttonPrimary));
  }
}
