/*
 * Keeps two FrameLayout references for a view binding, set once in the constructor and never
 * reassigned.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Both views are FrameLayout. The first argument becomes rootView, which getRoot() returns.
 */
public final class FrameLayoutPairBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Nothing here checks that secondaryView differs from rootView or sits inside it.
   */
  @NonNull
  public final FrameLayout secondaryView;

  public FrameLayoutPairBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout secondaryView) {
    this.rootView = rootView;
    this.secondaryView = secondaryView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
