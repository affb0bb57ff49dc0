/*
 * Holds a player layout's WebView, ProgressBar, button and overlay under a ConstraintLayout root,
 * set once by the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class PlayerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout overlay;

  @NonNull
  public final WebView webView;

  /**
   * rootView and overlay are both ConstraintLayout. rootView must be the first argument because
   * getRoot returns it, while overlay comes fourth.
   */
  public PlayerBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton button,
      @NonNull ProgressBar progressBar, @NonNull ConstraintLayout overlay,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.button = button;
    this.progressBar = progressBar;
    this.overlay = overlay;
    this.webView = webView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
