/*
 * Holds one TextView as the root of a view binding; the constructor's second TextView argument is
 * not kept.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TextOnlyBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  /**
   * The first argument becomes rootView, which getRoot() returns.
   */
  public TextOnlyBinding(@NonNull TextView rootView, @NonNull TextView root) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
