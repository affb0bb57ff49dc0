/*
 * View binding for dialog_danger_confirm. inflate creates the layout without a parent. bind finds
 * its title, description, confirm and cancel views by id and keeps them alongside the LinearLayout
 * root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import com.valrivel.android.R;

/**
 * Holds the views of dialog_danger_confirm: a title, a description, the confirm button and the
 * cancel button.
 */
public final class DialogDangerConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView description;

  @NonNull
  public final AppCompatButton buttonConfirm;

  @NonNull
  public final AppCompatButton buttonCancel;

  /**
   * Private, so instances come only from bind, which does the view lookups.
   */
  private DialogDangerConfirmBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
      @NonNull TextView description, @NonNull AppCompatButton buttonConfirm,
      @NonNull AppCompatButton buttonCancel) {
    this.rootView = rootView;
    this.title = title;
    this.description = description;
    this.buttonConfirm = buttonConfirm;
    this.buttonCancel = buttonCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDangerConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the layout's root layout parameters are not applied until the caller
    // attaches the view.
    return bind(inflater.inflate(R.layout.dialog_danger_confirm, null, false));
  }

  @NonNull
  public static DialogDangerConfirmBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout, or the cast throws a ClassCastException. findViewById
    // returns null for any id the layout lacks.
    return new DialogDangerConfirmBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.title), rootView.findViewById(R.id.description),
        rootView.findViewById(R.id.buttonConfirm), rootView.findViewById(R.id.buttonCancel));
  }
}
