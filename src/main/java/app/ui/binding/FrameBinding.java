package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public final class FrameBinding implements k3.e0.a {
  @NonNull
  public final FrameLayout rootView;

  /**
   * The first argument becomes rootView, which b() returns.
   */
  public FrameBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout root) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View b() {
    return rootView;
  }
}
