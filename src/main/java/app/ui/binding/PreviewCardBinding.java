/*
 * Binds a preview card layout: a PreviewMediaCardView, a content LinearLayout and an
 * AppCompatButton action under a ConstraintLayout root that getRoot returns.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valrivel.widget.PreviewMediaCardView;

public final class PreviewCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final PreviewMediaCardView previewCard;

  /**
   * Fields are assigned by parameter name, so previewCard, contentLayout and actionButton keep the
   * right values whatever order the fields are declared in. The call's argument order must still
   * follow this signature.
   */
  public PreviewCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull PreviewMediaCardView previewCard, @NonNull ImageView editButton,
      @NonNull LinearLayout contentLayout, @NonNull SwitchCompat switchView,
      @NonNull AppCompatButton actionButton) {
    this.rootView = rootView;
    this.previewCard = previewCard;
    this.contentLayout = contentLayout;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
