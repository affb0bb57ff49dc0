package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class TextOnlyBinding implements k3.e0.a {
  @NonNull
  public final TextView rootView;

  /**
   * The first argument becomes rootView, which b() returns.
   */
  public TextOnlyBinding(@NonNull TextView rootView, @NonNull TextView root) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View b() {
    return rootView;
  }
}
