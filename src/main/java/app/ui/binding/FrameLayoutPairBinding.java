package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * Both views are FrameLayout. The first argument becomes rootView, which b() returns.
 */
public final class FrameLayoutPairBinding implements k3.e0.a {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout secondaryView;

  public FrameLayoutPairBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout secondaryView) {
    this.rootView = rootView;
    this.secondaryView = secondaryView;
  }

  @Override
  @NonNull
  public View b() {
    return rootView;
  }

}
